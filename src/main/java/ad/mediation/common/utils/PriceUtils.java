/*
 * Both methods return their argument unchanged, so a 150 bid is sent as 150 in either notice.
 */
package ad.mediation.common.utils;

/**
 * The price sent with a win or a loss notice. The host and the networks all count in fen, so it
 * is the ad's own price.
 */
public class PriceUtils {

    public static int winPrice(int price) {
        return price;
    }

    public static int lossPrice(int price) {
        return price;
    }
}
