/*
 * Maps the USAGE byte, a value from 0x00 to 0x0B, to its usage. There is no UNSPECIFIED constant
 * because zero already means DISPLAY.
 */
package com.ibm.etools.unix.cobol.projects.adata;

public enum SymbolUsageClause {
	DISPLAY,
	COMP_1,
	COMP_2,
	PACKED_DECIMAL,
	BINARY,
	DISPLAY_1,
	POINTER,
	INDEX,
	PROCEDURE_POINTER,
	OBJECT_REFERENCE,
	FUNCTION_POINTER,
	NATIONAL,
	UNRECOGNIZED;

	/**
	 * The USAGE byte is a value, not bits. Zero is DISPLAY, the default usage.
	 */
	public static SymbolUsageClause get(byte usage)
	{
		switch(usage)
		{
		case 0x00:
			return DISPLAY;
		case 0x01:
			return COMP_1;
		case 0x02:
			return COMP_2;
		case 0x03: // COMP-3
			return PACKED_DECIMAL;
		case 0x04: // COMP, COMP-4
			return BINARY;
		case 0x05:
			return DISPLAY_1;
		case 0x06:
			return POINTER;
		case 0x07:
			return INDEX;
		case 0x08:
			return PROCEDURE_POINTER;
		case 0x09:
			return OBJECT_REFERENCE;
		case 0x0A:
			return FUNCTION_POINTER;
		case 0x0B:
			return NATIONAL;
		// Codes above 0x0B, and bytes with the high bit set, print their hex form to standard
		// output and return UNRECOGNIZED; 0x80 prints sign-extended as ffffff80.
		default:
			System.out.println("Unrecognized ADATA symbol usage clause 0x"+Integer.toHexString(usage));
			return UNRECOGNIZED;
		}
	}
}
