package app.backchannel;

/**
 * One login state of a back channel session: mode 0 for the provider's own login, mode 1 when the
 * other side has joined, with its name in callWith.
 */
public class LoginSetupResponse {

    public int mode;
    public String callWith;

    public LoginSetupResponse(int mode, String callWith) {
        this.mode = mode;
        this.callWith = callWith;
    }
}
