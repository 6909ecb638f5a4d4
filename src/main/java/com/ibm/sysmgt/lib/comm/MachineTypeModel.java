/*
 * Immutable pair of a machine type string and a model string, along with known type codes as
 * constants. Both fields are final and are set only by the constructors, and a caller that knows
 * only the type gets MODEL_UNKNOWN as the model.
 */
package com.ibm.sysmgt.lib.comm;

import java.io.Serializable;

/**
 * @ingroup comm
 */
public class MachineTypeModel implements Serializable {

	private final String type;
	private final String model;

	/**
	* Machine type defines an kind of hardware.
	*/
	public static final String XS_8654 = new String("8654");
	/**
	 * Each code is built with new String, so it is a distinct object; == against a literal with
	 * the same text is false, and equals must be used.
	 */
	public static final String XS_8658 = new String("8658");
	public static final String XS_8656 = new String("8656");
	public static final String XS_8664 = new String("8664");
	public static final String XS_8675 = new String("8675");
	public static final String XS_8682 = new String("8682");
	public static final String XS_8674 = new String("8674");
	public static final String XS_6851 = new String("6851");
	public static final String XS_8665 = new String("8665");
	public static final String XS_8666 = new String("8666");
	public static final String XS_8646 = new String("8646");
	public static final String XS_8686 = new String("8686");
	public static final String XS_8645 = new String("8645");
	public static final String XS_8668 = new String("8668");
	public static final String XS_8669 = new String("8669");
	public static final String XS_8687 = new String("8687");
	public static final String XS_8667 = new String("8667");
	public static final String XS_8681 = new String("8681");
	public static final String XS_8680 = new String("8680");
	public static final String XS_8660 = new String("8660");
	public static final String XS_8684 = new String("8684");
	public static final String XS_8671 = new String("8671");
	public static final String XS_8685 = new String("8685");
	public static final String XS_8670 = new String("8670");
	public static final String XS_8673 = new String("8673");
	public static final String XS_8676 = new String("8676");
	public static final String XS_8480 = new String("8480");
	public static final String XS_8677 = new String("8677");
	public static final String XS_8678 = new String("8678");
	public static final String XS_8647 = new String("8647");
	public static final String XS_8870 = new String("8870");
	public static final String XS_8832 = new String("8832");
	public static final String XS_8649 = new String("8649");
	public static final String XS_8861 = new String("8861");
	public static final String XS_8688 = new String("8688");
	public static final String XS_8855 = new String("8855");
	public static final String XS_8839 = new String("8839");
	public static final String XS_8842 = new String("8842");
	
	/**
	* Model defines a specific instance of a Machine type, if nonempty.
	*/
	public static final String MODEL_UNKNOWN = new String();

	/**
	 * With the model set to MODEL_UNKNOWN, equals matches another object only if that object was
	 * built the same way or given an equal model.
	 */
	public MachineTypeModel(String _type) {
		type = _type;
		model = MODEL_UNKNOWN;
	}

	/**
	 * Neither argument is checked, and a null stored here makes equals throw NullPointerException
	 * when called on this object.
	 */
	public MachineTypeModel(String _type, String _model) {
		type  = _type;
		model = _model;
	}

	/**
	 * This overloads rather than overrides Object.equals, so it is chosen only where the
	 * argument's static type is MachineTypeModel; a null argument gives false.
	 */
	public boolean equals(MachineTypeModel other) {
		if (null == other)
			return false;
		// Both strings must match by content; model is compared first, so a differing model ends
		// the check before type is compared.
		return model.equals(other.getModel()) && type.equals(other.getType());
	}

	public String getModel() {
		return model;
	}

	public String getType() {
		return type;
	}

}
