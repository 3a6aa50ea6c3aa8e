package unnamed;

/** Posted when the app password or the hide settings change; the home grid refreshes on it. */
public class PasswordResetEvent {
}
