package com.ibm.etools.unix.cobol.projects.adata;

/**
 * Base of every parsed ADATA record. It keeps the record's header, whose byte order decides how
 * the integers of the record are read.
 */
public class AdataRecord {

	private AdataRecordHeader _header;

	public AdataRecord(AdataRecordHeader header) {
		_header = header;
	}

	protected int readInt(byte[] data, int offset) {
		return _header.readInt(data, offset);
	}

	protected int readShort(byte[] data, int offset) {
		return _header.readShort(data, offset);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_header == null) ? 0 : _header.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AdataRecord other = (AdataRecord) obj;
		if (_header == null) {
			if (other._header != null)
				return false;
		} else if (!_header.equals(other._header))
			return false;
		return true;
	}
}
