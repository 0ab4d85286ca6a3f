package app.renlalix.com.myaccounts;

/**
 * Empty class with no fields or methods.
 */
public class ActivityCalc2 {
}
