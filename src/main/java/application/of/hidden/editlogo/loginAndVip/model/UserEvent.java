package application.of.hidden.editlogo.loginAndVip.model;

/** Posted when the logged-in user or its VIP state changes. */
public class UserEvent {
}
