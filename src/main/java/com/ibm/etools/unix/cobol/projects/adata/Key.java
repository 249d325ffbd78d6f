/*
 * Holds one OCCURS key as two separate order flags and the symbol ID of the key item. Equality and
 * hashing cover all three fields, so a key built by hand compares equal to one with the same
 * values.
 */
package com.ibm.etools.unix.cobol.projects.adata;

/**
 * One OCCURS key of a symbol: its order and the symbol ID of the key item.
 */
public class Key {

	/**
	 * The flags are set independently, so a key may carry either flag, both or neither.
	 */
	private boolean _ascending = false;
	private boolean _descending = false;
	private int _keyID;

	public boolean isAscending() {
		return _ascending;
	}

	public void setAscending(boolean ascending) {
		_ascending = ascending;
	}

	public boolean isDescending() {
		return _descending;
	}

	public void setDescending(boolean descending) {
		_descending = descending;
	}

	public int getKeyID() {
		return _keyID;
	}

	public void setKeyID(int keyID) {
		_keyID = keyID;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are what Boolean.hashCode returns for true and false.
		result = prime * result + (_ascending ? 1231 : 1237);
		result = prime * result + (_descending ? 1231 : 1237);
		result = prime * result + _keyID;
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
		Key other = (Key) obj;
		if (_ascending != other._ascending)
			return false;
		if (_descending != other._descending)
			return false;
		if (_keyID != other._keyID)
			return false;
		return true;
	}
}
