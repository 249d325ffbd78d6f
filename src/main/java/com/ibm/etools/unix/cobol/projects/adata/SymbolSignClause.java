/*
 * Maps the SIGN byte to where the sign sits and whether it is a separate character. Codes above
 * 0x04, and negative bytes, are printed to standard output and give UNRECOGNIZED.
 */
package com.ibm.etools.unix.cobol.projects.adata;

public enum SymbolSignClause {
	LEADING,
	LEADING_SEPARATE,
	TRAILING,
	TRAILING_SEPARATE,
	UNSPECIFIED,
	UNRECOGNIZED;

	/**
	 * Zero means the item has no SIGN clause.
	 */
	public static SymbolSignClause get(byte sign)
	{
		switch(sign)
		{
		case 0x00:
			return UNSPECIFIED;
		case 0x01:
			return LEADING;
		case 0x02:
			return LEADING_SEPARATE;
		case 0x03:
			return TRAILING;
		case 0x04:
			return TRAILING_SEPARATE;
		default:
			System.out.println("Unrecognized ADATA symbol sign clause 0x"+Integer.toHexString(sign));
			return UNRECOGNIZED;
		}
	}
}
