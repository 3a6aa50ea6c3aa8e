package application.of.hidden.editlogo.loginAndVip.model;

/** Posted when a refresh of the user from the server has ended, whatever its outcome. */
public class UserRefreshEvent {
}
