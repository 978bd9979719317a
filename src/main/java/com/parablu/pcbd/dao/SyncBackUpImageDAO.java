/*
 * Declares version look-ups, single reads, saves and removal for sync backup images. Each call is
 * addressed by the user and mini cloud passed in, rather than by a Device as in BackUpImageDao.
 * The NullPath variant reads an image with no folder path.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.MiniCloud;
import com.parablu.pcbd.domain.User;

import java.util.List;

public interface SyncBackUpImageDAO {

	List<BackUpImage> getVersions(int cloudId, String cloudName, String fileUserOwner, String fileName,
			String filePath, User user, MiniCloud miniCloud);

	void deleteBackUpImageRevision(int cloudId, BackUpImage backUpImage, User user, MiniCloud miniCloud);

	void saveToBackUpImageDB(int cloudId, BackUpImage backUpImage, User user, MiniCloud miniCloud);

	BackUpImage getSyncBackUpImageWithNullPath(int cloudId, String cloudName, String fileName, User user,
			MiniCloud miniCloud);

	BackUpImage getSyncBackUpImageForFile(int cloudId, String cloudName, String fileName, String folderPath,
			boolean readPreference, User user, MiniCloud miniCloud);
}
