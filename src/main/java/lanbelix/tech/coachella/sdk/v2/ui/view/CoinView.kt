/*
 * Compound view that shows a coin count next to a coin icon and is configured from XML attributes
 * during construction. The constructor reads the initial text, whether to draw the coin
 * background, and a text size that also scales the icon. setCoins later replaces only the text.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.extension.getDimen

class CoinView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_coin, this)

        context.obtainStyledAttributes(attrs, R.styleable.CoinView, 0, 0).let { typedArray ->
            setCoins(typedArray.getString(R.styleable.CoinView_cv_value) ?: "")

            // The background is drawn by default when cv_enable_back is absent.
            if (typedArray.getBoolean(R.styleable.CoinView_cv_enable_back, true)) {
                background = ContextCompat.getDrawable(context, R.drawable.back_coin_view)
            }

            // Falls back to the text_18sp dimension when cv_text_size is unset; the result is in
            // pixels.
            val textSize = typedArray.getDimensionPixelSize(
                R.styleable.CoinView_cv_text_size,
                getDimen(R.dimen.text_18sp)
            )

            val textCoins: TextView = findViewById(R.id.textCoins)
            // Uses COMPLEX_UNIT_PX because getDimensionPixelSize already converted the value, so
            // an sp unit here would scale it twice.
            textCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            // The icon side is two thirds of the text size, truncated; for example, 48 px text
            // gives a 32 px square icon.
            val coinSize = (textSize / 1.5).toInt()
            val imageCoin: ImageView = findViewById(R.id.image)
            imageCoin.layoutParams.apply {
                width = coinSize
                height = coinSize
            }

            // Recycled only after every attribute read, since the TypedArray must not be used
            // afterwards.
            typedArray.recycle()
        }
    }

    fun setCoins(coins: String) {
        findViewById<TextView>(R.id.textCoins).text = coins
    }
}
