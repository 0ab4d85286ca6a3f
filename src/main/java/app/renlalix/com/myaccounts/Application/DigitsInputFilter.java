package app.renlalix.com.myaccounts.Application;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Refuses an edit of a number field that would leave more integer digits or decimals than allowed,
 * or a value above maxValue. The "," grouping of NumberTextWatcherForThousand and a leading "-"
 * are not counted.
 */
public class DigitsInputFilter implements InputFilter {
    private int maxIntDigits;
    private int maxDecimals;
    private double maxValue;

    public DigitsInputFilter(int maxIntDigits, int maxDecimals, double maxValue) {
        this.maxIntDigits = maxIntDigits;
        this.maxDecimals = maxDecimals;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length())).replace(",", "");
        if (result.startsWith("-")) {
            result = result.substring(1);
        }
        int point = result.indexOf('.');
        String intPart = point < 0 ? result : result.substring(0, point);
        String decimalPart = point < 0 ? "" : result.substring(point + 1);
        boolean refused = !TextUtils.isDigitsOnly(intPart) || !TextUtils.isDigitsOnly(decimalPart)
                || intPart.length() > maxIntDigits || decimalPart.length() > maxDecimals;
        try {
            refused = refused || Double.parseDouble(result) > maxValue;
        } catch (NumberFormatException e) {
            // "" or "." alone: nothing to compare yet
        }
        // Refused: the replaced text stays as it was.
        return refused ? dest.subSequence(dstart, dend) : null;
    }
}
