package app.renlalix.com.myaccounts.Data;

/**
 * Totals of a set of signed entries. credit is the sum of the positive amounts and debit the sum
 * of the negative ones, so debit is never positive and credit + debit is the net balance.
 */
public class Balance {
    private double credit, debit;

    public Balance(double credit, double debit) {
        this.credit = credit;
        this.debit = debit;
    }

    public double getCredit() {
        return credit;
    }

    public double getDebit() {
        return debit;
    }
}
