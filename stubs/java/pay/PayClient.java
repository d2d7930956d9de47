package pay;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a payment service (the app's billing provider is not part of this project).
 * It takes no money and always answers unpaid: {@code paid} stays false in the app; only test
 * code may set it to true. When it answers paid it first tells the app's backend, as a payment
 * service does (POST /pub/ddxx/zfdd with the order id), so the order lists show the order paid.
 */
public class PayClient {
    public static boolean paid;

    /** Hands the order to the stand-in billing and returns whether it was paid. */
    public static boolean pay(String ddid, String money) {
        if (paid) {
            Thread notify = new Thread(() -> {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/pub/ddxx/zfdd").openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(("{\"DDID\":\"" + ddid + "\",\"FKJE\":\"" + money + "\"}").getBytes(StandardCharsets.UTF_8));
                    }
                    c.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            notify.start();
            try {
                notify.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return paid;
    }
}
