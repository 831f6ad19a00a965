/*
 * Stand-in for the shop's REST backend, written for this project: a refused call. ShopBackend
 * answers it with {"status":0,"data":{"message":<message>,"status":"0"}}.
 */
package shopstub;

public class Refusal extends Exception {

    public Refusal(String message) {
        super(message);
    }
}
