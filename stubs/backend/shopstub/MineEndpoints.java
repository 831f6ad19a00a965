/*
 * Stand-in for the shop's REST backend, written for this project: the Mine tab's orders, evaluation, returns, account, favourites and feedback.
 */
package shopstub;

final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(ShopBackend backend) {
    }
}
