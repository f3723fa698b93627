/*
 * Collects device build properties as String fields with getters and setters: product, board,
 * bootloader, build number, device, hardware, manufacturer, model, base OS, API level, security
 * patch date and kernel version. Fields are declared in scattered groups between their accessors,
 * which has no effect on behaviour. All fields are null until set, and nothing is checked or
 * converted, so numeric values such as the API level are held as text.
 */
package com.dravezo.busattendantps.pojo;

public class AS_Build_Info {
	private String Product;
	public String getProduct() {
		return Product;
	}

	public void setProduct(String product) {
		Product = product;
	}

	public String getBootloader() {
		return Bootloader;
	}

	public void setBootloader(String bootloader) {
		Bootloader = bootloader;
	}

	public String getBuildNumber() {
		return BuildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		BuildNumber = buildNumber;
	}

	public String getHardware() {
		return Hardware;
	}

	public void setHardware(String hardware) {
		Hardware = hardware;
	}

	public String getDevice() {
		return Device;
	}

	public void setDevice(String device) {
		Device = device;
	}

	public String getBoard() {
		return Board;
	}

	public void setBoard(String board) {
		Board = board;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	private String Board;
	private String Bootloader;
	private String BuildNumber;
	private String Device;
	private String ID;
	private String Hardware;

	public String getManufacturer() {
		return Manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		Manufacturer = manufacturer;
	}

	public String getModel() {
		return Model;
	}

	public void setModel(String model) {
		Model = model;
	}

	public String getBaseOS() {
		return BaseOS;
	}

	public void setBaseOS(String baseOS) {
		BaseOS = baseOS;
	}

	/**
	 * Returns text, so a caller that compares API levels must first parse it to a number; a null
	 * or non-numeric value would make that parse fail.
	 */
	public String getAPILevel() {
		return APILevel;
	}

	public void setAPILevel(String aPILevel) {
		APILevel = aPILevel;
	}

	public String getSecurityPatchDate() {
		return SecurityPatchDate;
	}

	public void setSecurityPatchDate(String securityPatchDate) {
		SecurityPatchDate = securityPatchDate;
	}

	private String Manufacturer;
	private String Model;
	private String BaseOS;
	private String APILevel;
	private String SecurityPatchDate;
	private String KernelVersion;

	public String getKernelVersion() {
		return KernelVersion;
	}

	public void setKernelVersion(String kernelVersion) {
		KernelVersion = kernelVersion;
	}

}
