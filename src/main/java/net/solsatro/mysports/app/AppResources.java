/*
 * Styles team name and score TextViews: the batting side gets the title colour and the bowling
 * side the subdued one, and a helper toggles bold. Both colours are resolved once, when the class
 * is first loaded, from MySportsApp's stored context, so this class must not be touched before
 * MySportsApp.onCreate has set it.
 */
package net.solsatro.mysports.app;

import android.graphics.Typeface;
import android.widget.TextView;

import com.privatix.hkhr.util.AppRes;

import net.solsatro.mysports.R;

public class AppResources {

    public static int SELECT_COLOR = AppRes.getColor(R.color.colorTextTittleBlack,MySportsApp.getAppContext());
    public static int UNSELECT_COLOR = AppRes.getColor(R.color.colorTextSubBlack,MySportsApp.getAppContext());

    public static void setBattingTeamTextColor(TextView tvTeamName,TextView tvTeamScore){
        tvTeamName.setTextColor(SELECT_COLOR);
        tvTeamScore.setTextColor(SELECT_COLOR);
    }

    public static void setBowlingTeamTextColor(TextView tvTeamName,TextView tvTeamScore){
        tvTeamName.setTextColor(UNSELECT_COLOR);
        tvTeamScore.setTextColor(UNSELECT_COLOR);
    }

    public static void setTextBold(TextView textView, boolean isBold){
        if(isBold){
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }else {
            // Bolding keeps the current face and adds BOLD, while un-bolding asks Typeface.create
            // for the NORMAL variant of the current face.
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
        }
    }
}
