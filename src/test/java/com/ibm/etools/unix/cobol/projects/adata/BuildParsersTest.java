package com.ibm.etools.unix.cobol.projects.adata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.etools.unix.cobol.projects.InHost;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InHost.class)
public class BuildParsersTest {

	@Test
	public void buildDirMapGivesEachFileItsCompileDirectoryAndEnvironment() throws Exception {
		String map = "prog.SRC /home/u/build\n"
				+ "prog.TAB1 /home/u/tab ENV{HOMEDIR=/a HOMEDIR_EBCDIC=/a/EBCDIC }\n"
				+ "corrupt.cbl\n"
				+ "\n"
				+ "my prog.cbl /dir with space ENV{X=1\n";
		// The map and the status file arrive in two reads, the first ending after their first line.
		BuildDirMapParser parser = new BuildDirMapParser(inTwoReads(map.getBytes(), map.indexOf('\n') + 1));
		assertEquals("/home/u/build", parser.getBuildDirFor("prog.SRC"));
		assertEquals("", parser.getEnvChangeList("prog.SRC"));
		assertEquals("/home/u/tab", parser.getBuildDirFor("prog.TAB1"));
		assertEquals("HOMEDIR=/a HOMEDIR_EBCDIC=/a/EBCDIC ", parser.getEnvChangeList("prog.TAB1"));
		assertNull(parser.getBuildDirFor("corrupt.cbl"));
		assertNull(parser.getEnvChangeList("corrupt.cbl"));
		// Without its closing brace the environment list is dropped, but the directory is kept.
		assertEquals("/dir with space", parser.getBuildDirFor("my prog.cbl"));
		assertEquals("", parser.getEnvChangeList("my prog.cbl"));
		assertEquals("export IBM_BUILD_STATUS_DIR=\"/tmp/build status\"",
				BuildDirMapParser.getCommandToTellAdataExitWhereToGenerateBuildStatus("/tmp/build status"));
	}

	@Test
	public void buildStatusSortsFilesIntoCleanAndWithErrors() throws Exception {
		String status = "0 a.cbl\n1 my prog.cbl\n2 c.cbl\nnoname\n\n0 d.cbl\n";
		BuildStatusParser parser = new BuildStatusParser(inTwoReads(status.getBytes(), status.indexOf('\n') + 1));
		assertEquals(Arrays.asList("a.cbl", "d.cbl"), parser.getFilesCompiledClean());
		assertEquals(Arrays.asList("my prog.cbl"), parser.getFilesCompiledWithErrors());
	}

	/** A stream that hands the bytes over in two reads, the first ending at cut. */
	static InputStream inTwoReads(byte[] bytes, int cut) {
		return new SequenceInputStream(new ByteArrayInputStream(bytes, 0, cut),
				new ByteArrayInputStream(bytes, cut, bytes.length - cut));
	}
}
