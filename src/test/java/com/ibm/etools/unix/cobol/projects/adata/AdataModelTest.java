/*
 * Builds a synthetic ADATA file for one compile of PRIMARY, in either byte order, and checks that
 * AdataModel reads every record kind from both a path and a stream. It also checks that the model
 * closes its files and reports failures as problems instead of throwing. adata drives the private
 * builders, and each record passes through record, which appends a header and its payload to the
 * shared out buffer. Because order and out are instance fields, adata must set them before data or
 * record is called, and each adata call empties the buffer first.
 */
package com.ibm.etools.unix.cobol.projects.adata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.unix.cobol.projects.InHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InHost.class)
public class AdataModelTest {

	/**
	 * Written into the job record, then expected back as the input file name and as the file part
	 * of errors located in the primary source.
	 */
	private static final String PRIMARY = "/src/prog.cbl";
	private static final EnumSet<AdataRecordType> ALL = EnumSet.allOf(AdataRecordType.class);

	/**
	 * Set by adata and read by every data call, so all buffers of one generated file share one
	 * byte order.
	 */
	private ByteOrder order;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Test
	public void readsAFileOfEveryRecordKindInBothByteOrders() throws Exception {
		File file = File.createTempFile("prog", ".adt");
		file.deleteOnExit();
		Files.write(file.toPath(), adata(ByteOrder.BIG_ENDIAN));
		// The third argument is the build directory that the copybook's relative name is joined
		// to, turning copy/MYCOPY.cpy into /build/copy/MYCOPY.cpy.
		check(new AdataModel(file.getPath(), ALL, "/build"));
		// Each model closes the file it read.
		for (int i = 0; i < 10; i++)
			new AdataModel(file.getPath(), ALL);
		// Counts entries under /proc/self/fd, so this check depends on that directory existing for
		// the process.
		assertEquals(0, timesOpen(file));
		// The first of the stream's two reads ends inside a header.
		check(new AdataModel(BuildParsersTest.inTwoReads(adata(ByteOrder.LITTLE_ENDIAN), 5), ALL, "/build"));
	}

	/**
	 * Expects exactly the values adata writes, whichever byte order or kind of source was read.
	 */
	private void check(AdataModel model) {
		assertFalse(model.hadProblemsParsingAdata());
		assertEquals(PRIMARY, model.getJobIdentification().getInputFileName());
		assertEquals(1, model.getCompilationUnits().size());
		CompilationUnit unit = model.getCompilationUnit();
		assertTrue(unit.getCompilationOptions().isExtendedSourceFormat());
		AdataExternal external = unit.getExternalSymbols().get(0);
		assertEquals(ExternalType.EXTERNAL_CLASS, external.getType());
		assertEquals("PROG", external.getExternalName());
		assertEquals("/build/copy/MYCOPY.cpy", unit.getIncludes().get(0).getQualifiedIncludeFileName().toString());
		assertEquals("MYCOPY", unit.getIncludes().get(0).getCopyBasisName());
		List<AdataSourceLine> lines = unit.getSourceLines();
		assertEquals(3, lines.size());
		// The second source record is the COPY line, written by source(2, 5, 0, 1, ...) with
		// library file 1.
		assertEquals(1, lines.get(1).getLibraryFileNumber());
		assertEquals("       COPY MYCOPY.", lines.get(1).getSourceText());

		AdataSymbols count = unit.getSymbols().get(0);
		assertEquals("WS-COUNT", count.get_symbolName());
		assertEquals("9(5)", count.get_pictureDataString());
		assertEquals(SymbolType.DATA_NAME, count.get_type());
		assertEquals(SymbolAttribute.NUMERIC, count.get_attribute());
		assertEquals(SymbolClause.VALUE, count.get_clause());
		assertEquals(PerspectiveType.EXTERNAL_DECIMAL, count.get_perspectivetype());
		assertEquals(SymbolUsageClause.PACKED_DECIMAL, count.get_usageClause());
		assertEquals(SymbolSignClause.TRAILING, count.get_signClause());
		assertEquals(5, count.get_size());
		assertNull(count.get_firstValueData());
		AdataSymbols table = unit.getSymbols().get(1);
		// Clause 0x04 on a group reads as OCCURS_KEYS. The key entries at 112 and 120 pair order
		// byte 1 with ID 7 and order byte 2 with ID 9, and they are expected back as one ascending
		// and one descending key.
		assertEquals(SymbolClause.OCCURS_KEYS, table.get_clause());
		Key ascending = new Key();
		ascending.setAscending(true);
		ascending.setKeyID(7);
		Key descending = new Key();
		descending.setDescending(true);
		descending.setKeyID(9);
		assertArrayEquals(new Key[] { ascending, descending }, table.get_keys());
		// A and Z are the one-character texts written at 130 and 133, each after a length of 1 at
		// 128 and 131.
		assertEquals("A", table.get_firstValueData());
		assertEquals("Z", table.get_secondValuedata());

		assertEquals("PROG", unit.getStatistics().get(0).get_progName());
		// The 3 comes from the int at offset 0 of the statistics record.
		assertEquals(3, unit.getStatistics().get(0).getnumSourceRecordsProcessed());
		List<AdataError> errors = unit.getErrors();
		assertEquals(AdataError.Severity.WARNING, errors.get(0).getSeverity());
		assertEquals("whole file", errors.get(0).getMessage());
		assertEquals(Arrays.asList(PRIMARY + ":1", PRIMARY + ":2", "/build/copy/MYCOPY.cpy:5"),
				Arrays.asList(where(errors.get(0)), where(errors.get(1)), where(errors.get(2))));
	}

	/** How many of this process's open file descriptors are the file. */
	private static int timesOpen(File file) throws IOException {
		int open = 0;
		// Each entry is a link to an open file, and canonical paths resolve those links so they
		// can be compared with the temp file.
		for (File descriptor : new File("/proc/self/fd").listFiles())
			if (descriptor.getCanonicalFile().equals(file.getCanonicalFile()))
				open++;
		return open;
	}

	private static String where(AdataError error) {
		return error.getFilename() + ":" + error.getLineNumber();
	}

	@Test
	public void failuresEndAsProblemsAndAnEmptyRequestReadsNothing() throws Exception {
		// A path that does not exist yields a model with problems, not an exception.
		assertTrue(new AdataModel("/no/such/prog.adt", ALL).hadProblemsParsingAdata());

		byte[] whole = adata(ByteOrder.BIG_ENDIAN);
		// Removing 3 bytes cuts into the last record, the boundary that adata writes last, leaving
		// its header and 1 of its 4 data bytes. The unit already begun is still kept.
		AdataModel cut = new AdataModel(new ByteArrayInputStream(Arrays.copyOf(whole, whole.length - 3)), ALL, null);
		assertEquals("Not enough data to read ADATA record type COMPILATION_UNIT_BOUNDARY", cut.getProblems().get(0).getMessage());
		assertEquals(1, cut.getCompilationUnits().size());
		// A header cut short is taken as the end of the file.
		AdataModel tail = new AdataModel(new ByteArrayInputStream(Arrays.copyOf(whole, whole.length + 5)), ALL, null);
		// The 5 extra bytes are zeros from Arrays.copyOf, fewer than the 12 a header needs.
		assertFalse(tail.hadProblemsParsingAdata());

		File file = File.createTempFile("prog", ".adt");
		file.deleteOnExit();
		Files.write(file.toPath(), whole);
		// With no record types requested, the file is read without error and no compilation unit
		// is built.
		AdataModel none = new AdataModel(file.getPath(), EnumSet.noneOf(AdataRecordType.class));
		assertFalse(none.hadProblemsParsingAdata());
		assertTrue(none.getCompilationUnits().isEmpty());
	}

	/** The records of one compile of PRIMARY, which copies copy/MYCOPY.cpy as its line 2. */
	private byte[] adata(ByteOrder byteOrder) {
		// Stored for data and record to read; out is emptied so each call returns a single file.
		order = byteOrder;
		out.reset();
		// The job record holds 1 at 84 and 86 and the name's length at 88, with the name itself at
		// 94.
		ByteBuffer job = data(94 + PRIMARY.length());
		job.putShort(84, (short) 1);
		job.putShort(86, (short) 1);
		job.putShort(88, (short) PRIMARY.length());
		record(0x00, text(job, 94, PRIMARY));
		record(0x02, data(4));
		// The 0x80 at offset 6 is the only nonzero byte, and the test expects it back as the
		// extended source format option.
		record(0x10, data(8).put(6, (byte) 0x80));
		// The test expects 0xC0 at offset 0 to read as EXTERNAL_CLASS. The 4 at 28 matches the
		// length of PROG, which is written at 32.
		ByteBuffer external = data(36).put(0, (byte) 0xC0).putInt(4, 12).putInt(8, 1).putShort(28, (short) 4);
		record(0x20, text(external, 32, "PROG"));
		// The 15 at offset 2 is the length of copy/MYCOPY.cpy written at 14, and the 6 at 31 is
		// the length of MYCOPY written at 33.
		ByteBuffer library = data(39).putShort(0, (short) 1).putShort(2, (short) 15).putShort(29, (short) 1).putShort(31, (short) 6);
		record(0x60, text(text(library, 14, "copy/MYCOPY.cpy"), 33, "MYCOPY"));
		// Statements 1 to 3 map to input records 1, 5 and 2, so the copybook line sits between the
		// two primary lines.
		source(1, 1, 1, 0, "       IDENTIFICATION DIVISION.");
		source(2, 5, 0, 1, "       COPY MYCOPY.");
		source(3, 2, 1, 0, "       PROCEDURE DIVISION.");

		// The test expects the 0x08 at offset 14 to read as EXTERNAL_DECIMAL under the numeric
		// branch. The two 0x03 bytes at 17 and 18 read as PACKED_DECIMAL and TRAILING, and the 5
		// at 20 is the size.
		ByteBuffer count = symbol(116, 0x01, 0x80).put(14, (byte) 0x08).put(17, (byte) 0x03).put(18, (byte) 0x03).putInt(20, 5);
		count.putShort(92, (short) 4);
		record(0x42, text(text(count, 104, "WS-COUNT"), 112, "9(5)"));
		// Attribute 0x03 is GROUP and clause 0x04 is OCCURS_KEYS; the key entries follow at 112
		// and 120.
		ByteBuffer table = symbol(134, 0x03, 0x04).putShort(88, (short) 1).putShort(100, (short) 2);
		table.put(112, (byte) 1).putInt(116, 7).put(120, (byte) 2).putInt(124, 9);
		table.putShort(128, (short) 1).putShort(131, (short) 1);
		record(0x42, text(text(text(table, 104, "WS-TABLE"), 130, "A"), 133, "Z"));

		// The record is 0x16 bytes long. The count of records processed sits at 0, and the 4 at
		// 0x11 matches the length of PROG written at 0x12.
		ByteBuffer statistics = data(0x16).putInt(0, 3).put(0x11, (byte) 4);
		record(0x90, text(statistics, 0x12, "PROG"));
		error(0, 4, "whole file");
		error(3, 12, "in primary");
		error(2, 8, "in copybook");
		// Written last, so cutting bytes off the end of the file cuts into this record, which the
		// failure test relies on.
		record(0x02, data(4).putShort(0, (short) 1));
		return out.toByteArray();
	}

	private ByteBuffer symbol(int size, int attribute, int clause) {
		// Every symbol gets type 0x40, read as DATA_NAME, with attribute and clause at 11 and 12.
		// The 8 at 90 is the name length, which suits both WS-COUNT and WS-TABLE written at 104.
		ByteBuffer symbol = data(size).put(8, (byte) 1).put(10, (byte) 0x40).put(11, (byte) attribute).put(12, (byte) clause);
		return symbol.putShort(90, (short) 8);
	}

	private void source(int statement, int inputRecord, int primaryFile, int libraryFile, String line) {
		// The line text starts at 48 and its length is stored at 36, so the buffer is 48 bytes
		// plus the text.
		ByteBuffer source = data(48 + line.length()).putInt(0, statement).putInt(4, inputRecord);
		source.putShort(8, (short) primaryFile).putShort(10, (short) libraryFile).putShort(36, (short) line.length());
		record(0x38, text(source, 48, line));
	}

	private void error(int statement, int severity, String message) {
		// The message follows a 16-character message ID at offset 4, with its length at 22 and the
		// severity at 20; the test expects severity 4 to read as WARNING.
		ByteBuffer error = data(32 + message.length()).putInt(0, statement).putShort(20, (short) severity);
		record(0x32, text(text(error.putShort(22, (short) message.length()), 4, "IGYPS0000-W     "), 32, message));
	}

	private ByteBuffer data(int size) {
		// Every buffer takes the order field, so putInt and putShort write in the byte order under
		// test.
		return ByteBuffer.allocate(size).order(order);
	}

	private static ByteBuffer text(ByteBuffer data, int offset, String text) {
		// getBytes uses the platform charset; every string passed here is plain ASCII.
		byte[] bytes = text.getBytes();
		for (int i = 0; i < bytes.length; i++)
			data.put(offset + i, bytes[i]);
		return data;
	}

	/** Writes the 12-byte header (COBOL, architecture level 3, the byte order's flag), then the data. */
	private void record(int type, ByteBuffer data) {
		// The header is itself built by data, so its type and length shorts are in the same byte
		// order as the payload. The length is the buffer's full capacity, so any zero padding
		// counts toward it.
		ByteBuffer header = data(12).put(0, (byte) 0x11).putShort(1, (short) type).put(3, (byte) 3);
		header.put(4, (byte) (order == ByteOrder.LITTLE_ENDIAN ? 0x02 : 0)).putShort(10, (short) data.capacity());
		out.writeBytes(header.array());
		out.writeBytes(data.array());
	}
}
