// Stand-in of the Facebook share service: Facebook is a sign-in service that no jar serves here, so no
// account is ever signed in and share() posts nothing.
package share_service;

public class FacebookService {
	/** Hands the workout fileName to Facebook; answers what came of it. */
	public static String share(String fileName) {
		return "Facebook: no account is signed in, the workout was not shared.";
	}
}
