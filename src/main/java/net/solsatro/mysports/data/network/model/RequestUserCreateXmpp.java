/*
 * JSON body for requestXMPPUserRegistration, carrying a user name and a password.
 */
package net.solsatro.mysports.data.network.model;

public class RequestUserCreateXmpp {
    private String user;
    private String password;

    public RequestUserCreateXmpp(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
