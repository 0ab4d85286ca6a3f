package app.renlalix.com.myaccounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Works an amount out: starts from the extra "amnt" (it may hold "," grouping), and OK returns the
 * result in the extra "result" as a plain number with up to two decimals. The buttons call the
 * on... methods through android:onClick in activity_calculator.
 */
public class ActitivtyCalculator extends AppCompatActivity {
    TextView txtv_result;
    String entry = "0";
    double result = 0;
    char operator = 0;
    boolean newEntry = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        txtv_result = findViewById(R.id.txtv_result);
        String amnt = getIntent().getStringExtra("amnt");
        result = parseNumber(amnt.replace(",", ""));
        entry = formatNumber(result);
        txtv_result.setText(entry);
    }

    public void onDigit(View v) {
        String key = ((Button) v).getText().toString();
        if (newEntry) {
            entry = key.equals(".") ? "0." : key;
            newEntry = false;
        } else if (key.equals(".")) {
            if (!entry.contains(".")) entry += ".";
        } else {
            entry = entry.equals("0") ? key : entry + key;
        }
        txtv_result.setText(entry);
    }

    public void onOperator(View v) {
        if (!newEntry) {
            calculate();
        }
        operator = ((Button) v).getText().charAt(0);
        newEntry = true;
    }

    public void onEqual(View v) {
        calculate();
        newEntry = true;
    }

    public void onClear(View v) {
        entry = "0";
        result = 0;
        operator = 0;
        newEntry = true;
        txtv_result.setText(entry);
    }

    public void onOk(View v) {
        calculate();
        // A result that is not a finite number (12 ÷ 0) is not returned: the caller's amount stays.
        if (!Double.isNaN(result) && !Double.isInfinite(result)) {
            Intent data = new Intent();
            data.putExtra("result", entry);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private void calculate() {
        double value = parseNumber(entry);
        switch (operator) {
            case '+': value = result + value; break;
            case '−': value = result - value; break;
            case '×': value = result * value; break;
            case '÷': value = result / value; break;
        }
        result = value;
        operator = 0;
        entry = formatNumber(result);
        txtv_result.setText(entry);
    }

    private double parseNumber(String text) {
        try {
            // "∞", the shown result of a division by zero, stays infinite
            return Double.parseDouble(text.replace("∞", "Infinity"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatNumber(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }
}
