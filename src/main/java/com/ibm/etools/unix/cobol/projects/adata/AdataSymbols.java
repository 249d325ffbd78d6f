/*
 * Decodes the body of one symbol record from an adata byte buffer into typed fields. The
 * constructor first reads a fixed block of ints, bytes and enum codes at set offsets. It then
 * walks a variable tail whose layout depends on the decoded symbol type and attribute: picture or
 * assignment name, index ids, keys and optional value pairs. Several enum lookups take values
 * decoded earlier, so the decode order matters. Nothing in the class assigns a field after the
 * constructor, and hashCode and equals cover the same set of fields.
 */
package com.ibm.etools.unix.cobol.projects.adata;

import java.util.Arrays;

/**
 * The header goes to the superclass constructor; this class decodes only the body bytes passed
 * alongside it.
 */
public class AdataSymbols extends AdataRecord {
	private int _symbolID;
	private int _lineNum;
	/**
	 * Comes from a signed byte widened to int, so it ranges from -128 to 127.
	 */
	private int _level;
	/**
	 * Left at false unless byte 9 is exactly 1, so any value other than 0 or 1 reads as false.
	 */
	private boolean _qualificationNeeded;
	/**
	 * Holds the type code with bits 0x04 and 0x02 cleared; those two bits are kept apart in
	 * _external and _global.
	 */
	private SymbolType _type;
	private boolean _external;
	private boolean _global;
	private SymbolAttribute _attribute;
	private SymbolClause _clause;
	private DataType _datatype;
	private PerspectiveType _perspectivetype;
	private FileDefinition _filedefinition;
	private FileOrganization _fileOrganization;
	private SymbolUsageClause _usageClause;
	private SymbolSignClause _signClause;
	/**
	 * At most one of _hasJustified and _hasBlankWhenZero is ever true, since both come from the
	 * single indicator byte 19.
	 */
	private boolean _hasJustified = false;
	private boolean _hasBlankWhenZero = false;
	private int _size;
	private byte _precision;
	private byte _scale;
	private BaseLocatorType _baseLocator;
	private DateFormat _dateFormat;
	private DataFlag4 _dataflag4;
	private int _structureDisplacement;
	private int _addressInformation;
	private int _parentDisplacement;
	private int _parentId;
	private int _redefinedId;
	private int _start_renamedId;
	private int _end_renamedId;
	private int _program_name_symbolID;
	private int _paragraphId;
	private int _sectionId;
	private int _dimensions;
	private int _case_bit_vector;
	private int _valuePairsCount;
	private int _symbolNameLength;
	private int _pictureDataLength;
	/**
	 * _occursMin and _paragraphId hold the same four bytes from offset 64, and _occursMax and
	 * _sectionId the same four bytes from offset 68, so each pair always has equal values.
	 */
	private int _occursMin;
	private int _occursMax;
	private int _initialValueLength;
	private int _assignmentNameLength;
	private int _ODOSymbolNameId;
	private int _keysCount;
	private int _indexCount;
	private String _symbolName;
	private String _assignmentName;
	private String _pictureDataString;
	/**
	 * Stays null, not empty, when the index count is zero or negative; otherwise holds one
	 * four-byte id per index.
	 */
	private int[] _indexId;
	private int _firstValueLength;
	/**
	 * Stays null unless bytes remain in the buffer after the keys, and the same holds for
	 * _secondValuedata.
	 */
	private String _firstValueData;
	private int _secondValueLength;
	private String _secondValuedata;
	/**
	 * Stays null when the key count is zero or negative; otherwise holds one Key per eight-byte
	 * key entry.
	 */
	private Key[] _keys;

	/**
	 * Offset 0 of recordData is the first body byte. The fixed part covers offsets 0 to 103 and
	 * the symbol name starts at 104, so the buffer must hold at least 104 plus the name length
	 * bytes, or building the name string throws an index exception.
	 */
	public AdataSymbols(AdataRecordHeader header, byte[] recordData) {
		super(header);
		_symbolID = readInt(recordData, 0);
		_lineNum = readInt(recordData, 4);
		_level = recordData[8]; // signed
		int qualification = recordData[9];
		// Only the values 0 and 1 are checked; the raw byte is signed, so a value such as 0xFF
		// reads as -1 and leaves the flag false.
		if (qualification == 0)
			_qualificationNeeded = false;
		else if (qualification == 1)
			_qualificationNeeded = true;
		// Masking with ~0x6 clears bits 0x04 and 0x02 before the lookup. For example, a byte of
		// 0x0E gives type code 0x08, with _external and _global both true.
		_type = SymbolType.get((byte) (recordData[10] & ~0x6)); //ignore the external and global bits
		_external = ((recordData[10] & 0x04) != 0);
		_global = ((recordData[10] & 0x02) != 0);
		_attribute = SymbolAttribute.get(recordData[11]);
		// The clause, data type, perspective, file definition, file organization and data flag
		// lookups all take _attribute, and this one also takes _type, so the _type and _attribute
		// lookups above must run first.
		_clause = SymbolClause.get(recordData[12], _attribute, _type);
		_datatype = DataType.get(recordData[13], _attribute); //type of data
		_perspectivetype = PerspectiveType.get(recordData[14], _attribute); //storage of numeric types
		_filedefinition = FileDefinition.get(recordData[15], _attribute); //file definition type
		_fileOrganization = FileOrganization.get(recordData[16], _attribute);//file organization type
		_usageClause = SymbolUsageClause.get(recordData[17]);
		_signClause = SymbolSignClause.get(recordData[18]); // position of sign
		byte indicator = recordData[19];
		// Only 1 and 2 are recognized; any other indicator value leaves both flags false.
		if (indicator == 1)
			_hasJustified = true;
		else if (indicator == 2)
			_hasBlankWhenZero = true;
		_size = readInt(recordData, 20);
		_precision = recordData[24]; // signed numeric precision. unsigned numeric precision
		_scale = recordData[25]; // signed numeric scale. unsigned numeric scale. floating point exponent size
		// This mapping also depends on the static AdataModel.isPlatform() result read at
		// construction time, so the same byte can decode differently if that result differs.
		_baseLocator = BaseLocatorType.get(recordData[26], AdataModel.isPlatform());
		_dateFormat = DateFormat.get(recordData[27]); //date format
		_dataflag4 = DataFlag4.get(recordData[28], _attribute);
		// bytes 29 to 31 are skipped
		_addressInformation = readInt(recordData, 32);
		_structureDisplacement = readInt(recordData, 36);// offset of the symbol
		_parentDisplacement = readInt(recordData, 40);
		_parentId = readInt(recordData, 44);
		_redefinedId = readInt(recordData, 48);
		_start_renamedId = readInt(recordData, 52);
		_end_renamedId = readInt(recordData, 56);
		_program_name_symbolID = readInt(recordData, 60);
		// Offset 64 is read twice, once as a minimum occurs count and once as a paragraph id, and
		// offset 68 is treated the same way just below.
		_occursMin = readInt(recordData, 64);
		_paragraphId = readInt(recordData, 64);
		_occursMax = readInt(recordData, 68);
		_sectionId = readInt(recordData, 68);
		_dimensions = readInt(recordData, 72);
		_case_bit_vector = readInt(recordData, 76);
		// bytes 80 to 87 are skipped
		_valuePairsCount = readShort(recordData, 88);
		_symbolNameLength = readShort(recordData, 90);
		// offset tracks the position in the variable tail; 92 is the first byte after the two
		// shorts above.
		int offset = 92;
		// For a data name, offsets 92 to 103 hold the picture length, the initial value length and
		// the ODO symbol id. Adding 12 plus the name length skips those bytes and the name that
		// starts at 104. For example, a 6-byte name and a 4-byte picture give offset 92 + 12 + 6 =
		// 110, picture bytes 110 to 113, and offset 114 afterward.
		if (_type == SymbolType.DATA_NAME) {
			_pictureDataLength = readShort(recordData, offset);
			_initialValueLength = readShort(recordData, offset + 2);
			_ODOSymbolNameId = readInt(recordData, offset + 4);
			offset = offset + 12 + _symbolNameLength;
			_pictureDataString = new String(recordData, offset, _pictureDataLength);
			offset += _pictureDataLength;
		}else if( (_attribute== SymbolAttribute.FILE || _attribute == SymbolAttribute.SORT_FILE) && _type == SymbolType.EXTERNAL){
			_assignmentNameLength = readShort(recordData, offset);
			offset = offset + 12 + _symbolNameLength;
			_assignmentName = new String(recordData, offset, _assignmentNameLength);
			offset += _assignmentNameLength;
		}
		// The key and index counts are read at the fixed offsets 100 and 102 whichever branch ran.
		// The branch has already moved offset past the name, so reading them here does not disturb
		// the tail position.
		_keysCount = readShort(recordData, 100);
		_indexCount = readShort(recordData, 102);
		// Decoded with the platform default charset, as are the other strings built in this
		// constructor.
		_symbolName = new String(recordData, 104, _symbolNameLength);
		//reading indices
		if (_indexCount > 0)
			_indexId = new int[_indexCount];
		for (int i = 0; i < _indexCount; i++) {
			_indexId[i] = readInt(recordData, offset);
			offset += 4;
		}

		//reading key indicator and ids
		if (_keysCount > 0)
			_keys = new Key[_keysCount];
		for (int i = 0; i < _keysCount; i++) {
			_keys[i] = new Key();
			int key_indicator = recordData[offset];
			// Indicator 1 marks ascending and 2 descending; for any other value neither setter is
			// called on the new Key.
			if (key_indicator == 1) {
				_keys[i].setAscending(true);
			} else if (key_indicator == 2) {
				_keys[i].setDescending(true);
			}
			int keyID = readInt(recordData, offset + 4); // 1 byte indicator + 3 bytes reserved for alignment
			_keys[i].setKeyID(keyID);
			offset += 8;
		}

		// The value pairs are optional and are read only when bytes remain past the keys; each
		// pair is a two-byte length followed by that many bytes. Only this first check guards
		// them, so once the first pair is present the buffer must also hold the second, or
		// decoding throws.
		if (offset < recordData.length) {
			_firstValueLength = readShort(recordData, offset);
			offset += 2;
			_firstValueData = new String(recordData, offset, _firstValueLength);
			offset += _firstValueLength;
			_secondValueLength = readShort(recordData, offset);
			offset += 2;
			_secondValuedata = new String(recordData, offset, _secondValueLength);
		}
		// An unrecognized type still yields a fully built object; it is only reported on standard
		// error with the full toString dump.
		if (_type == SymbolType.UNRECOGNIZED)
			System.err.println("unrecognized symbol type in " + this.toString());
	}

	/**
	 * Returns the four-byte id read from offset 0 of the body.
	 */
	public int get_symbolID() {
		return _symbolID;
	}

	/**
	 * @return the _lineNum
	 */
	public int get_lineNum() {
		return _lineNum;
	}

	/**
	 * @return the _level
	 */
	public int get_level() {
		return _level;
	}

	/**
	 * @return the _qualificationNeeded
	 */
	public boolean is_qualificationNeeded() {
		return _qualificationNeeded;
	}

	/**
	 * @return the _type
	 */
	public SymbolType get_type() {
		return _type;
	}

	/**
	 * @return the _attribute
	 */
	public SymbolAttribute get_attribute() {
		return _attribute;
	}

	/**
	 * @return the _clause
	 */
	public SymbolClause get_clause() {
		return _clause;
	}

	/**
	 * @return the _datatype
	 */
	public DataType get_datatype() {
		return _datatype;
	}

	/**
	 * @return the _perspectivetype
	 */
	public PerspectiveType get_perspectivetype() {
		return _perspectivetype;
	}

	/**
	 * @return the _filedefinition
	 */
	public FileDefinition get_filedefinition() {
		return _filedefinition;
	}

	/**
	 * @return the _fileOrganization
	 */
	public FileOrganization get_fileOrganization() {
		return _fileOrganization;
	}

	/**
	 * @return the _usageClause
	 */
	public SymbolUsageClause get_usageClause() {
		return _usageClause;
	}

	/**
	 * @return the _signClause
	 */
	public SymbolSignClause get_signClause() {
		return _signClause;
	}

	/**
	 * @return the _hasJustified
	 */
	public boolean is_hasJustified() {
		return _hasJustified;
	}

	/**
	 * @return the _hasBlankWhenZero
	 */
	public boolean is_hasBlankWhenZero() {
		return _hasBlankWhenZero;
	}

	/**
	 * @return the _size
	 */
	public int get_size() {
		return _size;
	}

	/**
	 * @return the _precision
	 */
	public byte get_precision() {
		return _precision;
	}

	/**
	 * @return the _scale
	 */
	public byte get_scale() {
		return _scale;
	}

	/**
	 * @return the _baseLocator
	 */
	public BaseLocatorType get_baseLocator() {
		return _baseLocator;
	}

	/**
	 * @return the _dateFormat
	 */
	public DateFormat get_dateFormat() {
		return _dateFormat;
	}

	/**
	 * @return the _dataflag4
	 */
	public DataFlag4 get_dataflag4() {
		return _dataflag4;
	}

	/**
	 * @return the _structureDisplacement
	 */
	public int get_structureDisplacement() {
		return _structureDisplacement;
	}

	/**
	 * @return the _addressInformation
	 */
	public int get_addressInformation() {
		return _addressInformation;
	}

	/**
	 * @return the _parentDisplacement
	 */
	public int get_parentDisplacement() {
		return _parentDisplacement;
	}

	/**
	 * @return the _parentId
	 */
	public int get_parentId() {
		return _parentId;
	}

	/**
	 * @return the _redefinedId
	 */
	public int get_redefinedId() {
		return _redefinedId;
	}

	/**
	 * @return the _start_renamedId
	 */
	public int get_start_renamedId() {
		return _start_renamedId;
	}

	/**
	 * @return the _end_renamedId
	 */
	public int get_end_renamedId() {
		return _end_renamedId;
	}

	/**
	 * @return the _program_name_symbolID
	 */
	public int get_program_name_symbolID() {
		return _program_name_symbolID;
	}

	/**
	 * @return the _paragraphId
	 */
	public int get_paragraphId() {
		return _paragraphId;
	}

	/**
	 * @return the _sectionId
	 */
	public int get_sectionId() {
		return _sectionId;
	}

	/**
	 * @return the _dimensions
	 */
	public int get_dimensions() {
		return _dimensions;
	}

	/**
	 * @return the _case_bit_vector
	 */
	public int get_case_bit_vector() {
		return _case_bit_vector;
	}

	/**
	 * @return the _valuePairsCount
	 */
	public int get_valuePairsCount() {
		return _valuePairsCount;
	}

	/**
	 * @return the _symbolNameLength
	 */
	public int get_symbolNameLength() {
		return _symbolNameLength;
	}

	/**
	 * @return the _pictureDataLength
	 */
	public int get_pictureDataLength() {
		return _pictureDataLength;
	}

	/**
	 * @return the _occursMin
	 */
	public int get_occursMin() {
		// Always equal to get_paragraphId, because both come from the same bytes at offset 64.
		return _occursMin;
	}

	/**
	 * @return the _occursMax
	 */
	public int get_occursMax() {
		// Always equal to get_sectionId, because both come from the same bytes at offset 68.
		return _occursMax;
	}

	/**
	 * @return the _initialValueLength
	 */
	public int get_initialValueLength() {
		return _initialValueLength;
	}

	/**
	 * @return the _assignmentNameLength
	 */
	public int get_assignmentNameLength() {
		return _assignmentNameLength;
	}

	/**
	 * @return the _ODOSymbolNameId
	 */
	public int get_ODOSymbolNameId() {
		return _ODOSymbolNameId;
	}

	/**
	 * @return the _keysCount
	 */
	public int get_keysCount() {
		return _keysCount;
	}

	/**
	 * @return the _indexCount
	 */
	public int get_indexCount() {
		return _indexCount;
	}

	/**
	 * @return the _symbolName
	 */
	public String get_symbolName() {
		return _symbolName;
	}

	/**
	 * @return the _assignmentName
	 */
	public String get_assignmentName() {
		return _assignmentName;
	}

	/**
	 * @return the _pictureDataString
	 */
	public String get_pictureDataString() {
		return _pictureDataString;
	}

	/**
	 * @return the _indexId
	 */
	public int[] get_indexId() {
		// Returns the internal array itself, or null when there are no indexes; a caller that
		// changes the array also changes this object's equals and hashCode results.
		return _indexId;
	}

	/**
	 * @return the _firstValueLength
	 */
	public int get_firstValueLength() {
		return _firstValueLength;
	}

	/**
	 * @return the _firstValueData
	 */
	public String get_firstValueData() {
		// Null when the record ended right after the keys; the length getter then returns 0.
		return _firstValueData;
	}

	/**
	 * @return the _secondValueLength
	 */
	public int get_secondValueLength() {
		return _secondValueLength;
	}

	/**
	 * @return the _secondValuedata
	 */
	public String get_secondValuedata() {
		return _secondValuedata;
	}

	/**
	 * @return the _keys
	 */
	public Key[] get_keys() {
		// Returns the internal array itself, or null when there are no keys, so callers must check
		// for null before iterating.
		return _keys;
	}

	/**
	 * Builds a dump split by newlines into five groups of fields; case_bit_vector is shown in hex
	 * and the key array is not included.
	 */
	@Override
	public String toString() {
		return "" + AdataRecordType.SYMBOL + " { symbolID=" + _symbolID + " lineNum=" + _lineNum + " level=" + _level + " isQualificationNeeded=" + _qualificationNeeded
				+ " type=" + _type + " external=" + _external + " global=" + _global + " attribute=" + _attribute + " clause =" + _clause + " dataType="
				+ _datatype + " perspectiveType=" + _perspectivetype + "\n" + " fileDefinition=" + _filedefinition + " fileOrganization=" + _fileOrganization
				+ " usageClause=" + _usageClause + " signClause=" + _signClause + " hasJustified=" + _hasJustified + " hasBlankWithZero=" + _hasBlankWhenZero
				+ " size=" + _size + " precision=" + _precision + " scale=" + _scale + " baseLocator=" + _baseLocator + "\n" + " dateFormat=" + _dateFormat
				+ " dataflag4=" + _dataflag4 + " structureDisplacement=" + _structureDisplacement + " addressInformation=" + _addressInformation
				+ " _parentDisplacement=" + _parentDisplacement + " parentId=" + _parentId + " redefineId=" + _redefinedId + " start_renamedId="
				+ _start_renamedId + " end_renamedId=" + _end_renamedId + " program_name_symbolID=" + _program_name_symbolID + " paragraphId=" + _paragraphId
				+ " sectionId=" + _sectionId + "\n" + " dimensions=" + _dimensions + " case_bit_vector=" + Integer.toHexString(_case_bit_vector)
				+ " valuePairsCount=" + _valuePairsCount + " symbolNameLength=" + _symbolNameLength + " pictureDataLength=" + _pictureDataLength + " occursMin="
				+ _occursMin + " occursMax=" + _occursMax + " initialValueLength=" + _initialValueLength + " assignmentNameLength=" + _assignmentNameLength
				+ " ODOSymbolNameId=" + _ODOSymbolNameId + " keysCount=" + _keysCount + " indexCount=" + _indexCount + "\n" + " symbolName=" + _symbolName
				+ " assignmentName=" + _assignmentName + " pictureDataString=" + _pictureDataString + " indexId=" + _indexId + " firstValueLength="
				+ _firstValueLength + " firstValueData=" + _firstValueData + " secondValueLength=" + _secondValueLength + " secondValueData=" + _secondValuedata
				+ " }";
	}

	/**
	 * Starts from the superclass hash and folds in every field with the multiplier 31. Booleans
	 * add 1231 or 1237, and arrays are hashed by content through Arrays.hashCode, which gives 0
	 * for a null array. The fields are the same ones equals compares, so records that are equal
	 * hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _ODOSymbolNameId;
		result = prime * result + _addressInformation;
		result = prime * result + ((_assignmentName == null) ? 0 : _assignmentName.hashCode());
		result = prime * result + _assignmentNameLength;
		result = prime * result + ((_attribute == null) ? 0 : _attribute.hashCode());
		result = prime * result + ((_baseLocator == null) ? 0 : _baseLocator.hashCode());
		result = prime * result + _case_bit_vector;
		result = prime * result + ((_clause == null) ? 0 : _clause.hashCode());
		result = prime * result + ((_dataflag4 == null) ? 0 : _dataflag4.hashCode());
		result = prime * result + ((_datatype == null) ? 0 : _datatype.hashCode());
		result = prime * result + ((_dateFormat == null) ? 0 : _dateFormat.hashCode());
		result = prime * result + _dimensions;
		result = prime * result + _end_renamedId;
		result = prime * result + (_external ? 1231 : 1237);
		result = prime * result + ((_fileOrganization == null) ? 0 : _fileOrganization.hashCode());
		result = prime * result + ((_filedefinition == null) ? 0 : _filedefinition.hashCode());
		result = prime * result + ((_firstValueData == null) ? 0 : _firstValueData.hashCode());
		result = prime * result + _firstValueLength;
		result = prime * result + (_global ? 1231 : 1237);
		result = prime * result + (_hasBlankWhenZero ? 1231 : 1237);
		result = prime * result + (_hasJustified ? 1231 : 1237);
		result = prime * result + _indexCount;
		result = prime * result + Arrays.hashCode(_indexId);
		result = prime * result + _initialValueLength;
		result = prime * result + Arrays.hashCode(_keys);
		result = prime * result + _keysCount;
		result = prime * result + _level;
		result = prime * result + _lineNum;
		result = prime * result + _occursMax;
		result = prime * result + _occursMin;
		result = prime * result + _paragraphId;
		result = prime * result + _parentDisplacement;
		result = prime * result + _parentId;
		result = prime * result + ((_perspectivetype == null) ? 0 : _perspectivetype.hashCode());
		result = prime * result + _pictureDataLength;
		result = prime * result + ((_pictureDataString == null) ? 0 : _pictureDataString.hashCode());
		// Byte fields widen with their sign, so a negative precision or scale adds a negative
		// term; overflow in the running sum simply wraps around.
		result = prime * result + _precision;
		result = prime * result + _program_name_symbolID;
		result = prime * result + (_qualificationNeeded ? 1231 : 1237);
		result = prime * result + _redefinedId;
		result = prime * result + _scale;
		result = prime * result + _secondValueLength;
		result = prime * result + ((_secondValuedata == null) ? 0 : _secondValuedata.hashCode());
		result = prime * result + _sectionId;
		result = prime * result + ((_signClause == null) ? 0 : _signClause.hashCode());
		result = prime * result + _size;
		result = prime * result + _start_renamedId;
		result = prime * result + _structureDisplacement;
		result = prime * result + _symbolID;
		result = prime * result + ((_symbolName == null) ? 0 : _symbolName.hashCode());
		result = prime * result + _symbolNameLength;
		result = prime * result + ((_type == null) ? 0 : _type.hashCode());
		result = prime * result + ((_usageClause == null) ? 0 : _usageClause.hashCode());
		result = prime * result + _valuePairsCount;
		return result;
	}

	/**
	 * Checks identity first, then the superclass check, then an exact class match, so an instance
	 * of a subclass never equals an AdataSymbols. After that each field is compared in turn, and
	 * the first mismatch returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AdataSymbols other = (AdataSymbols) obj;
		if (_ODOSymbolNameId != other._ODOSymbolNameId) {
			return false;
		}
		if (_addressInformation != other._addressInformation) {
			return false;
		}
		// Each nullable field uses the same null-aware pattern: two nulls match, but a null and a
		// non-null value do not.
		if (_assignmentName == null) {
			if (other._assignmentName != null) {
				return false;
			}
		} else if (!_assignmentName.equals(other._assignmentName)) {
			return false;
		}
		if (_assignmentNameLength != other._assignmentNameLength) {
			return false;
		}
		if (_attribute == null) {
			if (other._attribute != null) {
				return false;
			}
		} else if (!_attribute.equals(other._attribute)) {
			return false;
		}
		if (_baseLocator == null) {
			if (other._baseLocator != null) {
				return false;
			}
		} else if (!_baseLocator.equals(other._baseLocator)) {
			return false;
		}
		if (_case_bit_vector != other._case_bit_vector) {
			return false;
		}
		if (_clause == null) {
			if (other._clause != null) {
				return false;
			}
		} else if (!_clause.equals(other._clause)) {
			return false;
		}
		if (_dataflag4 == null) {
			if (other._dataflag4 != null) {
				return false;
			}
		} else if (!_dataflag4.equals(other._dataflag4)) {
			return false;
		}
		if (_datatype == null) {
			if (other._datatype != null) {
				return false;
			}
		} else if (!_datatype.equals(other._datatype)) {
			return false;
		}
		if (_dateFormat == null) {
			if (other._dateFormat != null) {
				return false;
			}
		} else if (!_dateFormat.equals(other._dateFormat)) {
			return false;
		}
		if (_dimensions != other._dimensions) {
			return false;
		}
		if (_end_renamedId != other._end_renamedId) {
			return false;
		}
		if (_external != other._external) {
			return false;
		}
		if (_fileOrganization == null) {
			if (other._fileOrganization != null) {
				return false;
			}
		} else if (!_fileOrganization.equals(other._fileOrganization)) {
			return false;
		}
		if (_filedefinition == null) {
			if (other._filedefinition != null) {
				return false;
			}
		} else if (!_filedefinition.equals(other._filedefinition)) {
			return false;
		}
		if (_firstValueData == null) {
			if (other._firstValueData != null) {
				return false;
			}
		} else if (!_firstValueData.equals(other._firstValueData)) {
			return false;
		}
		if (_firstValueLength != other._firstValueLength) {
			return false;
		}
		if (_global != other._global) {
			return false;
		}
		if (_hasBlankWhenZero != other._hasBlankWhenZero) {
			return false;
		}
		if (_hasJustified != other._hasJustified) {
			return false;
		}
		if (_indexCount != other._indexCount) {
			return false;
		}
		// Arrays.equals compares element by element and treats two null arrays as equal, so two
		// records with no indexes match here.
		if (!Arrays.equals(_indexId, other._indexId)) {
			return false;
		}
		if (_initialValueLength != other._initialValueLength) {
			return false;
		}
		// Key elements are compared with their own equals method, in order, and arrays of
		// different lengths never match.
		if (!Arrays.equals(_keys, other._keys)) {
			return false;
		}
		if (_keysCount != other._keysCount) {
			return false;
		}
		if (_level != other._level) {
			return false;
		}
		if (_lineNum != other._lineNum) {
			return false;
		}
		if (_occursMax != other._occursMax) {
			return false;
		}
		if (_occursMin != other._occursMin) {
			return false;
		}
		if (_paragraphId != other._paragraphId) {
			return false;
		}
		if (_parentDisplacement != other._parentDisplacement) {
			return false;
		}
		if (_parentId != other._parentId) {
			return false;
		}
		if (_perspectivetype == null) {
			if (other._perspectivetype != null) {
				return false;
			}
		} else if (!_perspectivetype.equals(other._perspectivetype)) {
			return false;
		}
		if (_pictureDataLength != other._pictureDataLength) {
			return false;
		}
		if (_pictureDataString == null) {
			if (other._pictureDataString != null) {
				return false;
			}
		} else if (!_pictureDataString.equals(other._pictureDataString)) {
			return false;
		}
		if (_precision != other._precision) {
			return false;
		}
		if (_program_name_symbolID != other._program_name_symbolID) {
			return false;
		}
		if (_qualificationNeeded != other._qualificationNeeded) {
			return false;
		}
		if (_redefinedId != other._redefinedId) {
			return false;
		}
		if (_scale != other._scale) {
			return false;
		}
		if (_secondValueLength != other._secondValueLength) {
			return false;
		}
		if (_secondValuedata == null) {
			if (other._secondValuedata != null) {
				return false;
			}
		} else if (!_secondValuedata.equals(other._secondValuedata)) {
			return false;
		}
		if (_sectionId != other._sectionId) {
			return false;
		}
		if (_signClause == null) {
			if (other._signClause != null) {
				return false;
			}
		} else if (!_signClause.equals(other._signClause)) {
			return false;
		}
		if (_size != other._size) {
			return false;
		}
		if (_start_renamedId != other._start_renamedId) {
			return false;
		}
		if (_structureDisplacement != other._structureDisplacement) {
			return false;
		}
		if (_symbolID != other._symbolID) {
			return false;
		}
		if (_symbolName == null) {
			if (other._symbolName != null) {
				return false;
			}
		} else if (!_symbolName.equals(other._symbolName)) {
			return false;
		}
		if (_symbolNameLength != other._symbolNameLength) {
			return false;
		}
		if (_type == null) {
			if (other._type != null) {
				return false;
			}
		} else if (!_type.equals(other._type)) {
			return false;
		}
		if (_usageClause == null) {
			if (other._usageClause != null) {
				return false;
			}
		} else if (!_usageClause.equals(other._usageClause)) {
			return false;
		}
		if (_valuePairsCount != other._valuePairsCount) {
			return false;
		}
		// Reached only when every compared field matched.
		return true;
	}

}
