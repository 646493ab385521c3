package unnamed;

/**
 * The reply of calls whose success is all that counts (deleting, confirming, marking); its body
 * is not read.
 */
public class DeleteResponse {
}
