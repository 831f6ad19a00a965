/*
 * Stand-in for the shop's REST backend, written for this project: cart, checkout, payment and delivery addresses.
 */
package shopstub;

final class CartEndpoints {

    private CartEndpoints() {
    }

    static void register(ShopBackend backend) {
    }
}
