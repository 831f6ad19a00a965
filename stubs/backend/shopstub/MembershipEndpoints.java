/*
 * Stand-in for the shop's REST backend, written for this project: VIP certification, finance and invoice details, uploads.
 */
package shopstub;

final class MembershipEndpoints {

    private MembershipEndpoints() {
    }

    static void register(ShopBackend backend) {
    }
}
