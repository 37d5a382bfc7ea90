import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class Cart {

	private static PrintWriter cout;
	private static BufferedReader cin;

	private static final char underscore = '_';
	private static final char space = ' ';

	/**
	 * add an item to the cart
	 * 
	 * Pre: user wants to add a quantity of a certain type of shoe to their cart
	 * Post: the shoe has entered the cart or
	 * that the quantity requested is not available for that shoe 
	 * 
	 * @param params string representation of shoe info
	 * @return values false if invalid quantity or not enough of the item in stock
	 * 		   true otherwise
	 */
	private static boolean addToCart(String params, String price, String qty)
		throws IOException {

		int qtyNum;
		
		try {
			qtyNum = Integer.parseInt(qty);
			if (qtyNum < 1)
				return false;
		} catch (NumberFormatException nfe) {
			return false;
		}

		StringTokenizer st = new StringTokenizer(params, "#");
		Shoe userS = new Shoe(st.nextToken(), st.nextToken().replace(underscore, space),
									st.nextToken(), st.nextToken().replace(underscore, space),
									Double.parseDouble(st.nextToken()), Double.parseDouble(price), qtyNum);
 
		String query = "SELECT qty FROM size_qty WHERE name=? AND size=?";

		// query the database for the quantity of this shoe in stock
		int quant = Integer.parseInt(DBConnect.execSQLquery (query, 1,
				new String[] {userS.getName(), String.valueOf(userS.getSize())}));
		if (quant >= userS.getQty()) {
			/**
			 * value that indicates whether the file had an entry similar to
			 * Shoe userS : if true (1) then it did if false (0) then it didn't
			 */
			int found = 0;
			/**
			 * the Vector that contains Shoe objects that will be written
			 * to the 'cart' file
			 */
			Vector out = new Vector();
			
			// open cart file for reading
			cin = new BufferedReader(new FileReader("cart"));
			while( cin.ready() ) {
				// read the ith line of the cart file and convert it to a Shoe object
				Shoe tmp = Shoe.convertStringToShoe(cin.readLine(), "\t");
				
				/**
				 * if the line read in from the cart file equals the user
				 * specified Shoe, then just add the requested qty to the
				 * value in the cart file, because that's all that we want
				 * write that to our Vector
				 */
				if (userS.equals(tmp)) {
					tmp.setQty(tmp.getQty() + userS.getQty());
					found = 1;
					// the cart may not hold more of this shoe than is in stock
					if (tmp.getQty() > quant) {
						cin.close();
						return false;
					}
				}
			
				out.addElement(tmp);
			}
			
			// if the item was not already found in the cart, add userS and
			// write to the cart file
			if (found == 0) {
				out.addElement(userS);
			}
		
			cin.close();
			writeToCart(out);
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * build an error page in case user specifies a certain quantity
	 * of shoes that are not in the database/on the drop down list
	 */
	private static void buildErrorPage() throws IOException {
		final String break1 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"5\">";

		System.out.println("Content-type: text/html\n\n");
		System.out.println("<html>");
		System.out.println("<head>");
		System.out.println("<title> Shopping Cart</title>");
		System.out.println("</head>");
		System.out.println("<body>");
		System.out.println("<table align=\"center\" width=\"100%\" cellpadding=\"6\">");
		System.out.println("<tr align=\"center\">");
		System.out.println("<td colspan=\"2\">");
		System.out.println("<i><img src=\"shoepic1.bmp\" width=\"100\" height=\"100\"></i>");
		System.out.println("<i><img src=\"E-Shoe1.gif\"  width=\"300\" height=\"100\"></i>");
		System.out.println("<i><img src=\"shoepic2.bmp\" width=\"100\" height=\"100\"></i>");
		System.out.println("</td>");
		System.out.println("</tr>");
		System.out.println("<tr align=\"center\">");
		System.out.println("<td colspan=\"2\">");
		System.out.println("<i><img src=\"line30.gif\"  width=\"100%\"></i>");
		System.out.println("</td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td align=\"center\"><i><img src=\"cart.gif\"></i></td></tr>");
		System.out.println("</table>");
		System.out.println("<form method=post action=\"http://shop.example/eShoeScript.pl\">");
		System.out.println("<table align=\"center\" width=\"80%\" cellpadding=\"8\">");
		System.out.println("<tr>");
		System.out.println("<td align=\"center\">" + break1);
		System.out.println("ERROR with quantity chosen (either too much or bad value entered!)");
		System.out.println("</font></td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td align=\"center\"><a href=\"http://shop.example/eShoeScript.pl\"><img src=\"continue-shopping.gif\"></i></a></td>");
		System.out.println("</tr>");
		System.out.println("</table>");
		System.out.println("</form>");
		System.out.println("</body>");
		System.out.println("</html>");
	}
	
	/**
	 * builds the HTML page of the Cart listing every shoe in the 'cart' file
	 */
	private static void buildPage() throws IOException {

		final String break1 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"5\">";

		System.out.println("Content-type: text/html\n\n");
		System.out.println("<html>");
		System.out.println("<head>");
		System.out.println("<title> Shopping Cart</title>");
		System.out.println("</head>");
		System.out.println("<body>");
		System.out.println("<table align=\"center\" width=\"100%\" cellpadding=\"6\">");
		System.out.println("<tr align=\"center\">");
		System.out.println("<td colspan=\"2\">");
		System.out.println("<i><img src=\"shoepic1.bmp\" width=\"100\" height=\"100\"></i>");
		System.out.println("<i><img src=\"E-Shoe1.gif\"  width=\"300\" height=\"100\"></i>");
		System.out.println("<i><img src=\"shoepic2.bmp\" width=\"100\" height=\"100\"></i>");
		System.out.println("</td>");
		System.out.println("</tr>");
		System.out.println("<tr align=\"center\">");
		System.out.println("<td colspan=\"2\">");
		System.out.println("<i><img src=\"line30.gif\"  width=\"100%\"></i>");
		System.out.println("</td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td align=\"center\"><i><img src=\"cart.gif\"></i></td></tr>");
		System.out.println("</table>");
		System.out.println("<form method=post action=\"http://shop.example/cart.pl\">");
		System.out.println("<table align=\"center\" width=\"80%\" border=\"1\" cellpadding=\"4\">");
		System.out.println("<tr>");
		System.out.println("<td><input type=\"submit\" value=\"Decrease QTY by 1\" name=\"delete\"></td>");
		System.out.println("<td width=\"100\" align=\"center\">" + break1 + "QTY</font></td>");
		System.out.println("<td width=\"100\" align=\"center\">" + break1 + "NAME</font></td>");
		System.out.println("<td width=\"100\" align=\"center\">" + break1 + "BRAND</font></td>");
		System.out.println("<td width=\"100\" align=\"center\">" + break1 + "TYPE</font></td>");
		System.out.println("<td width=\"100\" align=\"center\">" + break1 + "STYLE</font></td>");
		System.out.println("<td width=\"100\" align=\"center\">" + break1 + "PRICE</font></td>");
		System.out.println("<td width=\"100\" align=\"center\">" + break1 + "SIZE</font></td>");
		System.out.println("</tr>");

		Vector shoes = Shoe.readShoesFromFile("cart");

		for (int i = 0; i < shoes.size(); i++) {
			Shoe tmp = (Shoe)shoes.elementAt(i);
			
			System.out.println("<tr>");
			System.out.println("<td align=\"center\"><input type=\"radio\" name=\"line\" value=\"" +
						       escapeHtml(tmp.toString()) + "\"></td>");
			System.out.println("<td align=\"center\">" + tmp.getQty() + "</td>");
			System.out.println("<td align=\"center\">" + escapeHtml(tmp.getName()) + "</td>");
			System.out.println("<td align=\"center\">" + escapeHtml(tmp.getBrand()) + "</td>");
			System.out.println("<td align=\"center\">" + escapeHtml(tmp.getType()) + "</td>");
			System.out.println("<td align=\"center\">" + escapeHtml(tmp.getStyle()) + "</td>");
			System.out.println("<td align=\"center\">" + tmp.getPrice() + "</td>");
			System.out.println("<td align=\"center\">" + tmp.getSize() + "</td>");
			System.out.println("</tr>");
		}
			
		System.out.println("</table>");
		System.out.println("<p>");
		System.out.println("<table align=\"center\" width=\"100%\" cellpadding=\"6\">");
		System.out.println("<tr align=\"center\">");
		System.out.println("<td colspan=\"3\">");
		System.out.println("<i><img src=\"line30.gif\"  align=\"center\" width=\"100%\"></i>");
		System.out.println("</td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td align=\"center\"><a href=\"http://shop.example/eShoeScript.pl\"><img src=\"continue-shopping.gif\"></i></a></td>");
		System.out.println("</tr><tr>");
		System.out.println("<td align=\"center\"><a href=\"http://shop.example/check_out.pl\"><img src=\"checkout.gif\"></i></a></td>");
		System.out.println("</tr>");
		System.out.println("</table>");
		System.out.println("</form>");
		System.out.println("</body>");
		System.out.println("</html>");
		// cin is only opened when the cart was modified before the page is built
		if (cin != null)
			cin.close();
	}
	
	/**
	 * removes one shoe from the cart
	 *
	 * Pre: user wants to remove an Item from their cart
	 * Post: the selected shoe has been removed from the cart
	 * 				begin the shoe with quantity more than 1, then
	 *                  decrease its quantity by one instead of completely
	 *                  removing it
	 * @param selectedRadio string representation of the shoe that the user
	 * 		  selected from the radio buttons
	 */
	private static void deleteSelection(String selectedRadio) throws IOException {
				
		Shoe sel = Shoe.convertStringToShoe(selectedRadio, "#");
		
		Vector out = new Vector();
		
		// open cart file for reading
		cin = new BufferedReader(new FileReader("cart"));
		/**
		 * iterates through the cart
		 * looks for the shoe selected from the radio buttons
		 * upon finding this shoe in the cart, need to determine whether or not
		 * the quantity is greater than 1, if it is, then just decrement by 1 and
		 * write the decremented object
		 */
		while (cin.ready()) {
			// read the ith line of the cart file and convert it to a Shoe object
			Shoe tmp = Shoe.convertStringToShoe(cin.readLine(), "\t");

			/**
			 * if the shoe does not equal the selected shoe from the
			 * radio buttons, then just write the shoe (that's all we want to do)
			 * unless the selected shoe does equal the one from the cart
			 */
			if (!tmp.equals(sel))
				out.addElement(tmp);
			else {
				// if the selected shoe equals the one in the cart, need to check
				// its quantity. if its 1 then don't write it. if its more
				// than 1 decrement it by 1 and write it
				if( tmp.getQty() > 1 ) {
					tmp.decrQty();
					out.addElement(tmp);
				}
			}
		}
		
		cin.close();
		writeToCart(out);
	}
      
	 /**
	  * main method for the cart
	  * there are three seperate tasks that the cart needs to accomplish
	  * To know which task it needs to accomplish it depends on the number
	  * of command-line arguments that are passed into it!
	  *
	  * Pre: user wishes to add to the cart, delete from the cart, or view
	  *      the cart.
	  * Post: the correct operation has been performed or that the user has
	  *       typed bad arguments
	  *
	  * @param args the arguments from the command-line
	  */
	 public static void main (String[] args) throws IOException {
		switch (args.length) {
			case 0:
				buildPage();
				break;
			case 1:
				deleteSelection(args[0]);
				buildPage();
				break;
			case 3:
				if( addToCart(args[0], args[1], args[2]) )
					buildPage();
				else
					buildErrorPage();
				break;
			default:
				System.err.println("Bad arguments to main method of Cart");
				System.exit(1);
		}
	}
	 
	 /**
	  * writes information onto a 'cart' file
	  * instead of writing the information every single time -- open the
	  * file once and for all, write the vector that is passed in to this
	  * method
	  */
	private static void writeToCart(Vector out) throws IOException {
		writeLines(out);
	}

	/**
	 * encodes text for output inside HTML content or attribute values
	 */
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static void writeLines(Vector out) throws IOException {
		cout = new PrintWriter (new BufferedWriter( new FileWriter("cart")));
		for (int i = 0; i < out.size(); i++) {
			Shoe tmp = (Shoe)out.elementAt(i);
			cout.println( tmp.toString("\t"));
		}
		cout.close();
	}
 }
