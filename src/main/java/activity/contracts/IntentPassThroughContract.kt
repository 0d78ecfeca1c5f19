/*
 * Launches a caller-built Intent unchanged and hands back the raw result code and data Intent as
 * an ActivityResult, with no parsing.
 */
package activity.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

internal class IntentPassThroughContract : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(
            resultCode,
            intent
        )

    companion object

}
