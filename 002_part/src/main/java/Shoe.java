import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Shoe class
 * 
 * this is simple little data structure used to encapsulate
 * everything that has to do with a shoe we have for sale in
 * our EShoe Store shopping cart.
 * @see Cart for more information and admin methods dealing with it.
 */

public class Shoe {

    /** name of the shoe */
    private String name;

    /** brand of the shoe (eg. Timberland) */
    private String brand;

    /** the type of the shoe (e.g. casual) */
    private String type;

    /** the style of the shoe (e.g. lace) */
    private String style;

    /** price (in dollars/cents) of the shoe */
    private double price;

    /** the size (in US size) */
    private double size;

    /** number that indicates quantity of Shoe - used in Cart */
    private int qty;

    /** for swapping underscore back to a space */
    private final static char underscore = '_';
    private final static char space = ' ';

    public Shoe (String name, String brand, String type, 
                 String style, double price, double size, int qty) {
        this.name = name;
        this.brand = brand;
        this.type = type;
        this.style = style;
        this.price = price;
        this.size = size;
        this.qty = qty;
    }
    	
    public static Shoe convertStringToShoe (String params, String delimiter) {
		StringTokenizer st = new StringTokenizer(params, delimiter);
		String n = st.nextToken();
		String b = st.nextToken().replace(underscore, space);
		String t = st.nextToken();
		String s = st.nextToken().replace(underscore, space);
		double p = Double.parseDouble( st.nextToken() );
		double si = Double.parseDouble( st.nextToken() );
		int qt = Integer.parseInt( st.nextToken() );
		return new Shoe (n, b, t, s, p, si, qt);
    }
	
    /**
     * decreases the quantity by one
     */
    public void decrQty() {
    	qty--;
	}
    
    /**
     * compares Shoe objects field-by-field
     * @param tmp the shoe to compare with this shoe
     * @return true if fields match false otherwise
     */
    public boolean equals(Shoe tmp) {
    	return (tmp.name.equals(name) && tmp.brand.equals(brand) && 
                    tmp.type.equals(type) && tmp.style.equals(style) && 
                    tmp.price == price && tmp.size == size);
    }
	
    public String getBrand() {
	return brand;
    }
    
    public String getName() {
	return name;
    }
    
    public double getPrice() {
	return price;
    }
    
    /**
     * method that returns the qty field of user-specified Shoe
     * @return int the quantity
     */
    public int getQty() {
	return qty;
    }
    
    public double getSize() {
	return size;
    }
    
    public String getStyle() {
	return style;
    }
    
    public String getType() {
	return type;
    }

    /**
     * increased the quantity by one 
     */
    public void incrQty() {
	qty++;
    }
	
    /**
     * reads shoes from a specified file (fname)
     *
     * @param fname the filename to read shoes from
     * @return a Vector of Shoe object... or the 'cart'
     */
    public static Vector readShoesFromFile(String fname) throws IOException {
		Vector shoes = new Vector();
		File cart = new File(fname);
		BufferedReader cin = new BufferedReader(new FileReader(cart));
		while(cin.ready()) {
			shoes.addElement(convertStringToShoe(cin.readLine(), "\t"));
		}
		cin.close();
		return shoes;
    }

    /**
     * USE CAREFULLY!
     */
    public void setQty(int n) {
    	qty = n;
    }
	
    public String toString() {
		return name + "#" + brand + "#" + type + "#" +
				style + "#" + price + "#" + size + "#" +
				qty + "#";
    }
    
    public String toString(String delimiter) {
		return name + delimiter + brand + delimiter + type + delimiter +
					style + delimiter + price + delimiter + size + delimiter +
					qty + delimiter;
	}
   
}
