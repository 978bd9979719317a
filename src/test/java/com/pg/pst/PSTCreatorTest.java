package com.pg.pst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.aspose.email.FolderInfo;
import com.aspose.email.MapiMessage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PSTCreatorTest {

	@TempDir
	Path dir;

	private String mail(String path, String text) throws Exception {
		Path file = dir.resolve(path);
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes());
		return file.toString();
	}

	private String mail(String path) throws Exception {
		return mail(path, "From: a@x.example\nTo: b@x.example\nSubject: " + path + "\n\nHello\n");
	}

	private static String show(FolderInfo f) {
		return f.getDisplayName() + f.getMessages().stream().map(MapiMessage::getSubject).sorted().collect(Collectors.toList())
				+ f.getSubFolders().stream().map(PSTCreatorTest::show).sorted().collect(Collectors.toList());
	}

	@Test
	void buildsOneFolderPerDirectoryWithItsMails() throws Exception {
		mail("Inbox/1.eml");
		mail("Inbox/2.eml");
		mail("Inbox/Projects/3.eml");
		mail("Sent/4.eml");
		mail("Sent/bad.eml", "\u0000\u0001garbage");
		mail("merge/5.eml");
		mail("top.eml");
		mail(dir.getFileName() + "/6.eml");
		FolderInfo root = new FolderInfo("root");
		AtomicInteger added = new AtomicInteger();
		new PSTCreator(added, root, dir.toFile()).createPst();
		assertEquals(7, added.get());
		assertEquals("root[top.eml][Inbox[Inbox/1.eml, Inbox/2.eml][Projects[Inbox/Projects/3.eml][]], Sent[Default Subject, Sent/4.eml][], "
				+ dir.getFileName() + "[" + dir.getFileName() + "/6.eml][]]", show(root));
		new PSTCreator(new AtomicInteger(), root, dir.toFile()).createPst();
		assertEquals("root[Inbox[Projects], Sent, " + dir.getFileName() + "]", show(root).replaceAll("\\[[^\\[\\]]*]", ""));
	}
}
