/*
 * Maps the data flags 2 byte of a symbol to one perspective type. The same bits are read one way
 * for numeric items, another for character items and groups, and another for files and sort files.
 * A zero byte gives UNSPECIFIED. Any other byte that no branch matches is printed to standard
 * output and returned as UNRECOGNIZED.
 */
package com.ibm.etools.unix.cobol.projects.adata;

public enum PerspectiveType {
	BINARY,
	EXTERNAL_FLOATING_POINT,
	INTERNAL_FLOATING_POINT,
	PACKED,
	EXTERNAL_DECIMAL,
	SCALED_NEGATIVE,
	NUMERIC_EDITED,
	ALPHABETIC,
	ALPHANUMERIC,
	ALPHANUMERIC_EDITED,
	GROUP_CONTAINS_OWN_ODO,
	DBCS,
	GROUP_VARIABLE_LENGTH,
	EGCS,
	EGCS_EDITED,
	OBJECT_OF_ODO_IN_RECORD,
	SUBJECT_OF_ODO_IN_RECORD,
	SEQUENTIAL_ACCESS,
	RANDOM_ACCESS,
	DYNAMIC_ACCESS,
	LOCATE_MODE,
	RECORD_AREA,
	UNSPECIFIED,
	UNRECOGNIZED;

	/**
	 * Data flags 2: the bits mean one thing for numeric items, another for character items and
	 * groups, another for files. The highest set bit wins, so 0x90 for a numeric item gives BINARY.
	 * Bit 0x01 is reserved for numeric items and files.
	 */
	public static PerspectiveType get(byte dataflag2, SymbolAttribute attribute)
	{
		// Zero is tested first, so it gives UNSPECIFIED even for attributes that have no branch
		// below.
		if(dataflag2 == 0x00)
			return UNSPECIFIED;
		if(attribute == SymbolAttribute.NUMERIC)
		{
			// A numeric byte whose only set bit is 0x01 matches none of these tests and falls
			// through to UNRECOGNIZED.
			if((dataflag2 & 0x80) == 0x80)
				return BINARY;
			else if((dataflag2 & 0x40) == 0x40)
				return EXTERNAL_FLOATING_POINT;
			else if((dataflag2 & 0x20) == 0x20)
				return INTERNAL_FLOATING_POINT;
			else if((dataflag2 & 0x10) == 0x10)
				return PACKED;
			else if((dataflag2 & 0x08) == 0x08)
				return EXTERNAL_DECIMAL;
			else if((dataflag2 & 0x04) == 0x04)
				return SCALED_NEGATIVE;
			else if((dataflag2 & 0x02) == 0x02)
				return NUMERIC_EDITED;
		}
		else if(attribute == SymbolAttribute.ELEMENTARY_CHARACTER || attribute == SymbolAttribute.GROUP)
		{
			// Only this branch ends in a plain else, so any nonzero byte yields a type here; 0x01
			// alone gives EGCS_EDITED.
			if((dataflag2 & 0x80) == 0x80)
				return ALPHABETIC;
			else if((dataflag2 & 0x40) == 0x40)
				return ALPHANUMERIC;
			else if((dataflag2 & 0x20) == 0x20)
				return ALPHANUMERIC_EDITED;
			else if((dataflag2 & 0x10) == 0x10)
				return GROUP_CONTAINS_OWN_ODO;
			else if((dataflag2 & 0x08) == 0x08)
				return DBCS;
			else if((dataflag2 & 0x04) == 0x04)
				return GROUP_VARIABLE_LENGTH;
			else if((dataflag2 & 0x02) == 0x02)
				return EGCS;
			else
				return EGCS_EDITED;
		}
		else if(attribute == SymbolAttribute.FILE || attribute == SymbolAttribute.SORT_FILE)
		{
			if((dataflag2 & 0x80) == 0x80)
				return OBJECT_OF_ODO_IN_RECORD;
			else if((dataflag2 & 0x40) == 0x40)
				return SUBJECT_OF_ODO_IN_RECORD;
			else if((dataflag2 & 0x20) == 0x20)
				return SEQUENTIAL_ACCESS;
			else if((dataflag2 & 0x10) == 0x10)
				return RANDOM_ACCESS;
			else if((dataflag2 & 0x08) == 0x08)
				return DYNAMIC_ACCESS;
			else if((dataflag2 & 0x04) == 0x04)
				return LOCATE_MODE;
			else if((dataflag2 & 0x02) == 0x02)
				return RECORD_AREA;
		}
		// Reached for nonzero bytes of attributes with no branch, such as POINTER, and for the
		// unmatched 0x01 cases. A negative byte is sign-extended before toHexString, so 0x80
		// prints as ffffff80.
		System.out.println("Unrecognized ADATA symbol data flags 2 0x"+Integer.toHexString(dataflag2));
		return UNRECOGNIZED;
	}
}
