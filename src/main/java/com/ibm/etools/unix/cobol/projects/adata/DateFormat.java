package com.ibm.etools.unix.cobol.projects.adata;

public enum DateFormat {
     YY,
     YYXX,
     YYXXXX,
     YYXXX,
     YYYY,
     YYYYXX,
     YYYYXXXX,
     YYYYXXX,
     YYX,
     YYYYX,
     XXYY,
     XXXXYY,
     XXXYY,
     XXYYYY,
     XXXXYYYY,
     XXXYYYY,
     XYY,
     XYYYY,
     UNSPECIFIED,
     UNRECOGNIZED;
	
	 public static DateFormat get(byte dateformat)
	 {
		 // Codes 0x0b through 0x21, 0x25 and 0x2b and above are not mapped and give UNRECOGNIZED.
		 switch(dateformat)
		 {
		 case 0x00:
			  return UNSPECIFIED;
		 case 0x01: // The format is YY
			  return YY; 
		 case 0x02: // The format is YYXX
			  return YYXX;
		 case 0x03: // The format is YYXXXX
			  return YYXXXX;
		 case 0x04: // The format is YYXXX
			  return YYXXX;
		 case 0x05: // The format is YYYY
			  return YYYY;
		 case 0x06: // The format is YYYYXX
			  return YYYYXX;
		 case 0x07: // The format is YYYYXXXX
			  return YYYYXXXX;
		 case 0x08: // The format is YYYYXXX
			  return YYYYXXX;
		 case 0x09: // The format is YYX
			  return YYX;
		 case 0x0A: // The format is YYYYX
			  return YYYYX;
		 case 0x22: // The format is XXYY
			  return XXYY;
		 case 0x23: // The format is XXXXYY
			  return XXXXYY;
		 case 0x24: // The format is XXXYY
			  return XXXYY;
		 case 0x26: // The format is XXYYYY
			  return XXYYYY;
		 case 0x27: // The format is XXXXYYYY
			  return XXXXYYYY;
		 case 0x28: // The format is XXXYYYY
			  return XXXYYYY;
		 case 0x29: // The format is XYY
			  return XYY;
		 case 0x2A: // The format is XYYYY
			  return XYYYY;
		 default:
			 System.out.println("Unrecognized ADATA symbol date format 0x"+Integer.toHexString(dateformat));
			 return UNRECOGNIZED;
		 }
	 }
}
