package com.ibm.etools.unix.cobol.projects.adata;

/**
 * The part of a source record X'0038' that maps a listing line to the file and record it came
 * from: line number (FL4 at 0), input record number (FL4 at 4), primary file number (HL2 at 8) and
 * library file number (HL2 at 10).
 */
public class SourceLineMap extends AdataRecord {

	protected int _lineNumber;
	protected int _inputRecordNumber;
	protected int _primaryFileNumber;
	protected int _libraryFileNumber;

	public SourceLineMap(AdataRecordHeader header, byte[] recordData) {
		super(header);
		_lineNumber = readInt(recordData, 0);
		_inputRecordNumber = readInt(recordData, 4);
		_primaryFileNumber = readShort(recordData, 8);
		_libraryFileNumber = readShort(recordData, 10);
	}

	public int getLineNumber() {
		return _lineNumber;
	}

	public int getInputRecordNumber() {
		return _inputRecordNumber;
	}

	public int getPrimaryFileNumber() {
		return _primaryFileNumber;
	}

	public int getLibraryFileNumber() {
		return _libraryFileNumber;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _inputRecordNumber;
		result = prime * result + _libraryFileNumber;
		result = prime * result + _lineNumber;
		result = prime * result + _primaryFileNumber;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SourceLineMap other = (SourceLineMap) obj;
		if (_inputRecordNumber != other._inputRecordNumber)
			return false;
		if (_libraryFileNumber != other._libraryFileNumber)
			return false;
		if (_lineNumber != other._lineNumber)
			return false;
		if (_primaryFileNumber != other._primaryFileNumber)
			return false;
		return true;
	}
}
