/*
 * Fills an Aspose FolderInfo tree from the files under a directory by walking that directory with
 * a FileWalker, which updates the shared added-files counter.
 */
package com.pg.pst;

import com.aspose.email.FolderInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PSTCreator {
	
	private static Logger logger = LogManager.getLogger(PSTCreator.class);
	
	private File parent;
	
	private AtomicInteger addedFiles;
	
	private FolderInfo rootFolder;
	
	public PSTCreator(AtomicInteger addedFiles,FolderInfo rootFolder,File parent) {
		super();
		this.addedFiles = addedFiles;
		this.rootFolder = rootFolder;
		this.parent = parent;
	}
	
	public void createPst() {
		try {
			FileWalker fw = new FileWalker(addedFiles, rootFolder, parent);
			// The walk root is made absolute because FileWalker matches files to their directory
			// queues by absolute path strings. An IOException is only logged, so callers get no
			// failure signal from this method.
			Files.walkFileTree(Paths.get(parent.getAbsolutePath()), fw);
		} catch (IOException e) {
			logger.error("IO Exception during file walk:",e);
		}
	}
}
