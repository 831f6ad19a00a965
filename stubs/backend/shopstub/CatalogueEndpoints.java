/*
 * Stand-in for the shop's REST backend, written for this project: categories, product lists, search and product detail.
 */
package shopstub;

final class CatalogueEndpoints {

    private CatalogueEndpoints() {
    }

    static void register(ShopBackend backend) {
    }
}
