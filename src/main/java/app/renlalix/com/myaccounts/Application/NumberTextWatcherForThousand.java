/*
 * Reformats a number field after each edit: afterTextChanged rebuilds the text through
 * getGroupedString, writes it back only if it changed, and restores the cursor by counting the
 * non-comma characters that were after it.
 */
package app.renlalix.com.myaccounts.Application;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the integer part of a number field in thousands with "," as the user types ("1234.5"
 * shows as "1,234.5"), in English digits. The callers remove the "," before they parse. The cursor
 * stays before the same digit.
 */
public class NumberTextWatcherForThousand implements TextWatcher {
    EditText editText;
    boolean formatting = false;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        String formatted = getGroupedString(text);
        if (formatted.equals(text)) {
            return;
        }
        // Counts the characters other than "," after the cursor, to put it back before them.
        int cursor = editText.getSelectionEnd();
        if (cursor < 0) {
            cursor = text.length();
        }
        int after = 0;
        for (int i = cursor; i < text.length(); i++) {
            if (text.charAt(i) != ',') after++;
        }
        // The replace fires afterTextChanged again on this watcher; the flag makes that nested
        // call return at once.
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int pos = s.length();
        // For "12345" with the cursor after "3", after is 2, so pos steps back from 6 over "5" and
        // "4" to 4 in "12,345".
        while (after > 0 && pos > 0) {
            pos--;
            if (s.charAt(pos) != ',') after--;
        }
        editText.setSelection(pos);
    }

    private static String getGroupedString(String value) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Any Unicode decimal digit becomes its ASCII digit; commas are dropped, other
            // characters kept.
            if (Character.isDigit(c))
                plain.append((char) ('0' + Character.digit(c, 10)));
            else if (c != ',')
                plain.append(c);
        }
        String sign = plain.indexOf("-") == 0 ? "-" : "";
        String number = plain.substring(sign.length());
        int point = number.indexOf('.');
        String intPart = point < 0 ? number : number.substring(0, point);
        String decimalPart = point < 0 ? "" : number.substring(point);
        // "007" gives "7"; a lone "0" stays, so "0.5" keeps it.
        while (intPart.length() > 1 && intPart.charAt(0) == '0') {
            intPart = intPart.substring(1);
        }
        StringBuilder grouped = new StringBuilder(sign);
        for (int i = 0; i < intPart.length(); i++) {
            // A comma precedes each digit with a multiple of three digits from it onward:
            // "1234567" gives "1,234,567".
            if (i > 0 && (intPart.length() - i) % 3 == 0) grouped.append(',');
            grouped.append(intPart.charAt(i));
        }
        // The decimal part keeps its point and is not grouped.
        return grouped + decimalPart;
    }
}
