// Stand-in for the host graph editor (not served by any registry): the user's settings folder.
package org;

import java.io.File;

/**
 * Where the editor and its add-ons keep their settings files.
 */
public class ReleaseInfo {

	/**
	 * The folder .sbgn-addon in the user's home, created when missing, with a trailing separator.
	 */
	public static String getAppFolderWithFinalSep() {
		File folder = new File(System.getProperty("user.home"), ".sbgn-addon");
		if (!folder.isDirectory() && !folder.mkdirs())
			ErrorMsg.addErrorMessage("Could not create the settings folder " + folder);
		return folder.getPath() + File.separator;
	}
}
