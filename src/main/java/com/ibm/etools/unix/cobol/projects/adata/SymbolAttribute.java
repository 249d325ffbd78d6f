/*
 * Turns the attribute byte of a symbol into an enum value. The codes are whole values, not bits,
 * and no constant covers the gaps from 0x08 to 0x0E or from 0x11 to 0x16.
 */
package com.ibm.etools.unix.cobol.projects.adata;

public enum SymbolAttribute {
	NUMERIC,
	ELEMENTARY_CHARACTER,
	GROUP,
	POINTER,
	INDEX_DATA_ITEM,
	INDEX_NAME,
	CONDITION,
	FILE,
	SORT_FILE,
	CLASS_NAME,
	OBJECT_REFERENCE,
	CURRENCY_SIGN_SYMBOL,
	XML_SCHEMA_NAME,
	UNSPECIFIED,
	UNRECOGNIZED;

	public static SymbolAttribute get(byte attribute)
	{
		switch(attribute)
		{
		case 0x00:
			return UNSPECIFIED;
		case 0x01:
			return NUMERIC;
		case 0x02: // alphabetic, alphanumeric, DBCS or national
			return ELEMENTARY_CHARACTER;
		case 0x03:
			return GROUP;
		case 0x04:
			return POINTER;
		case 0x05:
			return INDEX_DATA_ITEM;
		case 0x06:
			return INDEX_NAME;
		case 0x07:
			return CONDITION;
		case 0x0F:
			return FILE;
		case 0x10:
			return SORT_FILE;
		case 0x17: // class-name in the repository
			return CLASS_NAME;
		case 0x18:
			return OBJECT_REFERENCE;
		case 0x19:
			return CURRENCY_SIGN_SYMBOL;
		case 0x1A:
			return XML_SCHEMA_NAME;
		// Codes in those gaps, and anything above 0x1A, are printed to standard output and mapped
		// to UNRECOGNIZED.
		default:
			System.out.println("Unrecognized ADATA symbol attribute 0x"+Integer.toHexString(attribute));
			return UNRECOGNIZED;
		}
	}
}
