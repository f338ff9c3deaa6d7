// Part of the backend stand-in (see Backend): register, reset and change password, enterprise info, sub-accounts.
package backend;

class AccountApi {

    static void register(Backend b) {
    }
}
