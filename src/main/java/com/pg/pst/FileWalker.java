/*
 * Mirrors a directory tree into an Aspose mail folder hierarchy while Files.walkFileTree walks it.
 * On entering a directory, preVisitDirectory finds or creates the matching FolderInfo under the
 * root and registers an empty queue for it. visitFile appends each file's absolute path to its
 * directory's queue and bumps the shared counter. postVisitDirectory then hands the whole queue to
 * the folder as a lazily loaded message collection and drops both map entries. Directories named
 * merge or decrypted, in any letter case, are skipped together with everything beneath them.
 */
package com.pg.pst;

import com.aspose.email.FolderInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileWalker implements FileVisitor<Path>{
	
	private static Logger logger = LogManager.getLogger(FileWalker.class);
	
	private AtomicInteger addedFiles;
	
	private FolderInfo rootFolder;
	
	/**
	 * Folder for each directory that is open in the walk, keyed by Path. An entry is removed once
	 * that directory's files have been added.
	 */
	private Map<Path, FolderInfo> folderStack;

	/**
	 * Pending file paths for each open directory, keyed by absolute path string so that visitFile
	 * can find the queue through File.getParent(). The keys match only because the walk starts
	 * from an absolute path.
	 */
	private Map<String,Queue<String>> queueStack;

	private File parent;
	
	public FileWalker(AtomicInteger addedFiles, FolderInfo rootFolder,File parent) {
		super();
		this.addedFiles = addedFiles;
		this.rootFolder = rootFolder;
		this.parent = parent;
		folderStack = new HashMap<Path, FolderInfo>();
		queueStack = new HashMap<String,Queue<String>>();
	}

	@Override
	public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
		try {
			Queue<String> queue=queueStack.get(dir.toFile().getAbsolutePath());
			FolderInfo subFolder = folderStack.get(dir);
			// Missing entries mean nothing was registered for this directory, so there is nothing
			// to add.
			if(queue==null || subFolder==null) return FileVisitResult.CONTINUE;
			logger.debug("adding files for folder:"+subFolder.getDisplayName()+"..queue size:"+queue.size());
			logger.debug("total number of files added:"+addedFiles.get());
			subFolder.addMessages(new MapiMessageCollection(queue));
			queueStack.remove(dir.toFile().getAbsolutePath());
			folderStack.remove(dir);
		} catch (Exception e) {
			logger.error("error adding mails into folder bulk:",e);
		}
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
		File currentDir = dir.toFile();
		try {
			if(currentDir.getName().equalsIgnoreCase("merge") || currentDir.getName().equalsIgnoreCase("decrypted")) {
				return FileVisitResult.SKIP_SUBTREE;
			}
			if(currentDir.getAbsolutePath().equals(parent.getAbsolutePath())) {
				folderStack.put(dir, rootFolder);
				queueStack.put(currentDir.getAbsolutePath(), new LinkedList<String>());
				return FileVisitResult.CONTINUE;
			}
			logger.debug("FOLDER TO BE PROCESSED:"+currentDir.getAbsolutePath());
			// Takes the path relative to the walk root. For example, root /data/x and directory
			// /data/x/Inbox/2020 give Inbox/2020, which splits into Inbox and 2020. The separator
			// is quoted because a backslash would otherwise be read as a regex escape.
			String subFolderPath = currentDir.getAbsolutePath().substring(parent.getAbsolutePath().length()+1);
			List<String> subFolders = Arrays.asList(subFolderPath.split(Pattern.quote(File.separator)));
			FolderInfo info=rootFolder;
			for (String path : subFolders) {
				try {
					logger.debug(info.getDisplayName()+"....path:"+path);
					info =info.addSubFolder(path);
				} catch (Exception e) {
					// If adding the subfolder fails, the existing subfolder of that name is
					// fetched so the descent can continue.
					info= info.getSubFolder(path);
					logger.error("Error adding the subfoledr:"+e.getMessage()+"subfolder:"+info.getDisplayName());
				}
			}
			folderStack.put(dir, info);
			Queue<String> currentqueue = new LinkedList<String>();
			queueStack.put(currentDir.getAbsolutePath(), currentqueue);
			return FileVisitResult.CONTINUE;
		} catch (Exception e) {
			logger.error("Adding folder throws:",e);
			return FileVisitResult.SKIP_SUBTREE;
		}
	}

	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
		File currentProcessingFile = file.toFile();
		queueStack.get(currentProcessingFile.getParent()).offer(currentProcessingFile.getAbsolutePath());
		addedFiles.incrementAndGet();
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
		logger.error("Error adding into pst:"+file.toFile().getAbsolutePath()+"..Error:", exc);
		return FileVisitResult.CONTINUE;
	}
}
