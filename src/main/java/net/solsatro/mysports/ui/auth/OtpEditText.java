/*
 * An edit field that hides its background and instead draws one underline per character slot, with
 * each typed character centred above its line. init turns the dp defaults into pixels and builds
 * the line paint; onDraw splits the padded width into four slots and paints them left to right. A
 * tap always moves the cursor to the end before any listener set through setOnClickListener runs.
 */
package net.solsatro.mysports.ui.auth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import net.solsatro.mysports.R;

public class OtpEditText extends AppCompatEditText {


    /**
     * Held in dp until init multiplies it by the display density. A negative value makes onDraw
     * use slots and gaps of equal width.
     */
    private float mSpace = 20; //20dp by default, space between the lines
    private float mNumChars = 4;
    private float mLineSpacing = 8; //8dp by default, height of the text from our lines
    /**
     * init copies this into mNumChars, so it sets how many slots are drawn; characters beyond this
     * count are not drawn.
     */
    private int mMaxLength = 4;

    private View.OnClickListener mClickListener;

    private float mLineStroke = 2; //2dp by default
    private Paint mLinesPaint;

    public OtpEditText(Context context) {
        super(context);
        init(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        float multi = context.getResources().getDisplayMetrics().density;
        mLineStroke = multi * mLineStroke;

        // A copy of the text paint, so setting the stroke and colour here leaves the text paint
        // unchanged.
        mLinesPaint = new Paint(getPaint());
        mLinesPaint.setStrokeWidth(mLineStroke);
        mLinesPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        setBackgroundResource(0);

        mSpace = multi * mSpace; //convert to pixels for our density
        mLineSpacing = multi * mLineSpacing; //convert to pixels for our density
        mNumChars = mMaxLength;

        // Registered on super because this class's own setOnClickListener only stores the
        // listener, which this wrapper then calls.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When tapped, move cursor to end of text.
                setSelection(getText().length());
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });

    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float mCharSize;
        if (mSpace < 0) {
            mCharSize = (availableWidth / (mNumChars * 2 - 1));
        } else {
            // Example: 300 px available at density 2 gives a 40 px gap. Each slot is then (300 -
            // 40*3) / 4 = 45 px, and the lines start at 0, 85, 170 and 255 px after the left
            // padding.
            mCharSize = (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        //Text Width
        Editable text = getText();
        int textLength = text.length();
        float[] textWidths = new float[textLength];

        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        for (int i = 0; i < mNumChars; i++) {

            canvas.drawLine(startX, bottom, startX + mCharSize, bottom, mLinesPaint);
            // Characters are drawn mLineSpacing pixels above their line.
            if (getText().length() > i) {
                // Each character is centred in its slot using its own width.
                canvas.drawText(text, i, i + 1, startX + mCharSize / 2 - textWidths[i] / 2, bottom - mLineSpacing, getPaint());
            }

            if (mSpace < 0) {
                startX += mCharSize * 2;
            } else {
                startX += mCharSize + mSpace;
            }

        }
    }


}
