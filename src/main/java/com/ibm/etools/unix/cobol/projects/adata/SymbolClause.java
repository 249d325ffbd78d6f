/*
 * Decodes the clause byte of a symbol, whose meaning depends on both its type and its attribute.
 * The type is checked first, so a mnemonic-name is read as an environment-name code whatever its
 * attribute. Data-item and file attributes are then read as flag bits, where the highest set bit
 * wins. Unmatched combinations are printed to standard output and return UNRECOGNIZED.
 */
package com.ibm.etools.unix.cobol.projects.adata;

public enum SymbolClause {
	VALUE,
	INDEXED,
	REDEFINES,
	RENAMES,
	OCCURS,
	OCCURS_KEYS,
	OCCURS_DEPENDING_ON,
	OCCURS_IN_PARENT,
	SELECT,
	ASSIGN,
	RERUN,
	SAME_AREA,
	SAME_RECORD_AREA,
	RECORDING_MODE,
	RECORD,
	CSP,
	C01,
	C02,
	C03,
	C04,
	C05,
	C06,
	C07,
	C08,
	C09,
	C10,
	UNSPECIFIED,
	UNRECOGNIZED;

	/**
	 * For data items and files the byte holds flags and the highest set bit wins: 0x88 gives VALUE,
	 * not OCCURS. For a mnemonic-name it is a value naming the environment name. Other symbols, or
	 * a nonzero byte with no meaning, give UNRECOGNIZED.
	 */
	public static SymbolClause get(byte clause, SymbolAttribute attribute, SymbolType type)
	{
		// Zero is settled before the type or attribute is looked at.
		if(clause == 0x00)
			return UNSPECIFIED;
		if(type == SymbolType.MNEMONIC_NAME)
		{
			// Codes 1 to 11 name CSP and then C01 to C10, so 3 gives C02. Any other code leaves
			// the switch without returning and ends as UNRECOGNIZED.
			switch(clause)
			{
			case 1: return CSP;
			case 2: return C01;
			case 3: return C02;
			case 4: return C03;
			case 5: return C04;
			case 6: return C05;
			case 7: return C06;
			case 8: return C07;
			case 9: return C08;
			case 10: return C09;
			case 11: return C10;
			}
		}
		else if(attribute == SymbolAttribute.NUMERIC || attribute == SymbolAttribute.ELEMENTARY_CHARACTER
				|| attribute == SymbolAttribute.GROUP || attribute == SymbolAttribute.POINTER
				|| attribute == SymbolAttribute.INDEX_DATA_ITEM || attribute == SymbolAttribute.OBJECT_REFERENCE)
		{
			// The final else turns any nonzero byte into a data-item clause, so a byte with only
			// 0x01 set gives OCCURS_IN_PARENT.
			if((clause & 0x80) == 0x80)
				return VALUE;
			else if((clause & 0x40) == 0x40)
				return INDEXED;
			else if((clause & 0x20) == 0x20)
				return REDEFINES;
			else if((clause & 0x10) == 0x10)
				return RENAMES;
			else if((clause & 0x08) == 0x08)
				return OCCURS;
			else if((clause & 0x04) == 0x04)
				return OCCURS_KEYS;
			else if((clause & 0x02) == 0x02)
				return OCCURS_DEPENDING_ON;
			else
				return OCCURS_IN_PARENT;
		}
		else if(attribute == SymbolAttribute.FILE || attribute == SymbolAttribute.SORT_FILE)
		{
			// There is no test for bit 0x02 here. A file byte of 0x02 alone falls to UNRECOGNIZED,
			// while 0x03 gives RECORD.
			if((clause & 0x80) == 0x80)
				return SELECT;
			else if((clause & 0x40) == 0x40)
				return ASSIGN;
			else if((clause & 0x20) == 0x20)
				return RERUN;
			else if((clause & 0x10) == 0x10)
				return SAME_AREA;
			else if((clause & 0x08) == 0x08)
				return SAME_RECORD_AREA;
			else if((clause & 0x04) == 0x04)
				return RECORDING_MODE;
			else if((clause & 0x01) == 0x01)
				return RECORD;
		}
		// Also reached for a nonzero byte of an attribute with no branch, such as INDEX_NAME or
		// CONDITION.
		System.out.println("Unrecognized ADATA symbol clause 0x"+Integer.toHexString(clause));
		return UNRECOGNIZED;
	}
}
