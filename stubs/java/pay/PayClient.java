package pay;

/**
 * Stand-in for a payment service (the app's billing provider is not part of this project).
 * It takes no money and always answers unpaid: {@code paid} stays false in the app; only test
 * code may set it to true.
 */
public class PayClient {
    public static boolean paid;

    /** Hands the order to the stand-in billing and returns whether it was paid. */
    public static boolean pay(String ddid, String money) {
        return paid;
    }
}
