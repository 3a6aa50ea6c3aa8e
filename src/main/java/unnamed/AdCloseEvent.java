package unnamed;

/**
 * Posted when an ad flow a screen started ends with its reward (AdManager.postRewardEvent); it
 * reaches the AdActivity or AdFragment named in AdActivity.currentAdClassName.
 */
public class AdCloseEvent {
}
