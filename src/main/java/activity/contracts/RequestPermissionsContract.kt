/*
 * Requests a batch of runtime permissions through the androidx request-permissions Intent and
 * turns the reply into a map from permission name to granted flag. Before launching,
 * getSynchronousResult can answer at once when nothing is requested or every permission is already
 * held, so no Intent is sent. Otherwise the Intent from createIntent is launched, and parseResult
 * reads the returned permission and grant-result arrays.
 */
package activity.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import yekl.af

class RequestPermissionsContract : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createRequestIntent(input)
    }

    companion object {

        fun createRequestIntent(input: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra(
                    "androidx.activity.result.contract.extra.PERMISSIONS",
                    input
                )
        }

    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(emptyMap())
        val allGranted = input.all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            val grantedMap = input.associate { permission -> permission to true }
            return SynchronousResult(grantedMap)
        }
        // Returning null tells the launcher to send the Intent, because at least one permission is
        // still missing.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra(af.a(4160))
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()

        val granted = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // Names and grant flags are paired by position, and zip stops at the shorter array, so 3
        // names with 2 results give a 2-entry map.
        return permissions.filterNotNull().zip(granted).toMap()
    }

}
