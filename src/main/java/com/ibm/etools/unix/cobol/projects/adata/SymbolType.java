package com.ibm.etools.unix.cobol.projects.adata;

public enum SymbolType {
	CLASS_NAME,
	METHOD_NAME,
	DATA_NAME,
	PROCEDURE_NAME,
	MNEMONIC_NAME,
	PROGRAM_NAME,
	EXTERNAL,
	UNSPECIFIED,
	UNRECOGNIZED;

	/**
	 * Maps the symbol type byte of a symbol record. 0x04 is the external flag, which the compiler
	 * ORs into the type.
	 */
	public static SymbolType get(byte symboltype)
	{
		switch(symboltype)
		{
		case 0x00:
			return UNSPECIFIED;
		case 0x68:
			return CLASS_NAME;
		case 0x58:
			return METHOD_NAME;
		case 0x40:
			return DATA_NAME;
		case 0x20:
			return PROCEDURE_NAME;
		case 0x10:
			return MNEMONIC_NAME;
		case 0x08:
			return PROGRAM_NAME;
		case 0x04:
			return EXTERNAL;
		default:
			System.out.println("Unrecognized ADATA symbol type 0x"+Integer.toHexString(symboltype));
			return UNRECOGNIZED;
		}
	}
}
