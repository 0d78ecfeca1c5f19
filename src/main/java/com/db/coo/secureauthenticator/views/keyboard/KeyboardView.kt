package com.db.coo.secureauthenticator.views.keyboard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.KeypadBinding
import listener.KeyboardListener
import res.ViewStyleables

class KeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var binding: KeypadBinding
    private var hideButtonVisible: Boolean = true

    var keyboardListener: KeyboardListener? = null

    init {
        // Load custom attributes from XML (e.g., hideButtonVisible)
        if (attrs != null) {
            // Attributes must be read before initView(), because initView() applies
            // hideButtonVisible once. Reading them afterwards would leave the hide button always
            // visible.
            readAttributes(context, attrs, defStyleAttr, defStyleRes)
        }
        // Inflate layout and perform setup
        initView()
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        val arr: TypedArray = context.obtainStyledAttributes(
            attrs, ViewStyleables.KeyboardView, defStyleAttr, defStyleRes
        )
        try {
            // Index 0 is the position in the ViewStyleables.KeyboardView array, not an attribute
            // id. Reordering that array changes which attribute is read.
            hideButtonVisible = arr.getBoolean(
                0,
                true // default value when attribute is not defined in XML
            )
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if reading throws.
            arr.recycle()
        }
    }

    /**
     * Inflates the keyboard layout via ViewBinding, sets the initial
     * visibility of the hide button and the background color.
     */
    private fun initView() {
        // Inflate the keypad layout using ViewBinding
        binding = KeypadBinding.inflate(LayoutInflater.from(context), this)

        // Show or hide the "Hide Keyboard" button based on attribute
        binding.btKeyHide.visibility = if (hideButtonVisible) View.VISIBLE else View.GONE

        // Keyboard background color resource
        setBackgroundColor(ContextCompat.getColor(context, 2131100481))
        // Bind all key listeners (digits 0–9, hide, delete)
        bindKeyListeners()
    }

    /**
     * Assigns click listeners to each numeric key, the “Hide” button, and the “Delete” button.
     * When a key is clicked, notifies the attached [KeyboardListener].
     */
    private fun bindKeyListeners() {
        val keyPairs = mapOf(
            binding.btKey0 to DIGIT_0,
            binding.btKey1 to DIGIT_1,
            binding.btKey2 to DIGIT_2,
            binding.btKey3 to DIGIT_3,
            binding.btKey4 to DIGIT_4,
            binding.btKey5 to DIGIT_5,
            binding.btKey6 to DIGIT_6,
            binding.btKey7 to DIGIT_7,
            binding.btKey8 to DIGIT_8,
            binding.btKey9 to DIGIT_9
        )

        keyPairs.forEach { (button, digit) ->
            button.setOnClickListener {
                // The listener is read at click time, so it can be assigned after construction.
                // While it is null, clicks are ignored.
                keyboardListener?.onDigitClicked(digit)
            }
        }

        binding.btKeyHide.setOnClickListener {
            keyboardListener?.onHideClicked()
        }

        binding.btKeyDelete.setOnClickListener {
            keyboardListener?.onDeleteClicked()
        }
    }

    /**
     * Applies a smooth downward (hide) animation by animating the bottom-margin of [contentView],
     * driven by a [ValueAnimator] that transitions from current height down to 0.
     */
    fun hide(contentView: ViewGroup) {
        // The height is captured once at the start. Before the first layout it is 0, so nothing
        // visibly moves, but the view still turns INVISIBLE when the animation ends.
        val startHeight = height
        // The margin runs from the full height down to 0. For a 600 px keyboard at the halfway
        // point, the margin is 300 and translationY is 300.
        val heightAnimator = ValueAnimator.ofInt(startHeight, 0).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { animator ->
                applyAnimatedMargin(contentView, animator)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE keeps the view in layout, so its height stays available for the
                    // next show().
                    this@KeyboardView.visibility = View.INVISIBLE
                }
            })
        }
        heightAnimator.start()
    }

    /**
     * Applies a smooth upward (show) animation by animating the bottom-margin of [contentView],
     * driven by a [ValueAnimator] that transitions from 0 to the full height.
     */
    fun show(contentView: ViewGroup, onShowAnimationEnd: () -> Unit) {
        // The view is made visible before the height is read and before the first frame, so the
        // slide-in is drawn.
        this@KeyboardView.visibility = View.VISIBLE
        val targetHeight = height
        val heightAnimator = ValueAnimator.ofInt(0, targetHeight).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { animator ->
                applyAnimatedMargin(contentView, animator)
            }
            // onAnimationEnd also fires after a cancel, so the callback runs whether or not the
            // animation completes.
            addListener(AnimationEndListener(onShowAnimationEnd))
        }
        heightAnimator.start()
    }

    /**
     * Listener adapter that invokes the provided callback when an animation ends.
     */
    private class AnimationEndListener(
        private val callback: () -> Unit
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            callback()
        }
    }

    /**
     * Applies the animated bottom margin to [parentContent] and translates the keyboard
     * vertically so that it appears to slide in/out over the animation's duration.
     */
    private fun applyAnimatedMargin(parentContent: ViewGroup, animator: ValueAnimator) {
        // The cast throws ClassCastException unless the parent's layout params are
        // MarginLayoutParams.
        val layoutParams = parentContent.layoutParams as ViewGroup.MarginLayoutParams
        val height = animator.animatedValue as Int
        layoutParams.bottomMargin = height
        // Reassigning the layout params requests a new layout. Mutating bottomMargin alone would
        // not re-layout the content.
        parentContent.layoutParams = layoutParams
        // Offset the keyboard downward by (full height – current margin)
        translationY = (this@KeyboardView.getHeight() - height).toFloat()
    }

    companion object {
        /**
         * The same 300 ms duration is used for both showing and hiding.
         */
        private const val ANIMATION_DURATION: Long = 300 // in milliseconds

        // Defines the string representation for each digit key
        private const val DIGIT_0 = "0"
        private const val DIGIT_1 = "1"
        private const val DIGIT_2 = "2"
        private const val DIGIT_3 = "3"
        private const val DIGIT_4 = "4"
        private const val DIGIT_5 = "5"
        private const val DIGIT_6 = "6"
        private const val DIGIT_7 = "7"
        private const val DIGIT_8 = "8"
        private const val DIGIT_9 = "9"
    }
}
