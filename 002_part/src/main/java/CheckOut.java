/*
 * Reads the cart into a static Vector and prints one CGI HTML page to standard output. main fills
 * shoes from the 'cart' file through Shoe.readShoesFromFile and then calls buildPage, which needs
 * that field set first. The page lists every cart line in an order table, then shows a customer
 * form named custInfo that posts to upd_db.pl. An embedded JavaScript function stops that form
 * from submitting while any name or address field is empty.
 */
import java.io.IOException;
import java.util.Vector;

/**
 * CheckOut class
 * 
 * this class builds the HTML page that allows the customer to
 * fill out all the necessary information about themselves in order
 * to make their order of shoes and purchase it from our EShoe store.
 * @see upd_db for the processing and completion.
 */
public class CheckOut {
	
	/** stores the Vector of shoes to re-create them on the page */
	private static Vector shoes;
	
	/**
	 * Reads the static shoes field and never sets it, so it must only run after main has filled
	 * it; an unset field throws NullPointerException in the loop.
	 */
	private static void buildPage() {
		
		final String break1 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"5\">";

		// println adds its own newline after the two in the string, so the header is followed by
		// blank lines that end the CGI headers before the HTML body starts.
		System.out.println("Content-type: text/html\n\n");
		System.out.println("<html>");
		System.out.println("<head>");
		System.out.println("<title>Customer Information</title>");
		System.out.println("<script language=\"JavaScript\">");
		System.out.println("<!-- hide from older browsers");
		// validate reads six fields through document.custInfo, so the form name and the input
		// names printed further down must match these names exactly.
		System.out.println("function validate(){");
      
		System.out.println("    var first = document.custInfo.first_name.value;");
		System.out.println("    var last = document.custInfo.last_name.value;");
		System.out.println("    var addr = document.custInfo.addr.value;");
		System.out.println("    var city = document.custInfo.city.value;");
		System.out.println("    var state = document.custInfo.state.value;");
		System.out.println("    var zip = document.custInfo.zip.value;");
		// Only an exactly empty value fails; a field holding just spaces passes, and the card type
		// and card number fields are not checked here at all.
		System.out.println("    if(first == \"\" || last == \"\" || addr == \"\" || city == \"\"");
		System.out.println("        || state == \"\" || zip == \"\") { ");
		System.out.println("        alert(\"You must enter ALL customer information!\"); ");
		System.out.println("        return false; ");
		System.out.println("    } ");
		System.out.println("    return true; ");
		System.out.println("}");
		System.out.println("-->");
		System.out.println("</script>");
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
		System.out.println("<td align=\"center\">" + break1 + "YOUR ORDER</font></td></tr>");
		System.out.println("</table>");
		System.out.println("<table width=\"50%\" align=\"center\" border=\"0\">");
		System.out.println("<tr>");
		System.out.println("<td align=\"center\">" + break1 + "QTY</font></td>");
		System.out.println("<td align=\"center\">" + break1 + "NAME</font></td>");
		System.out.println("<td align=\"center\">" + break1 + "BRAND</font></td>");
		System.out.println("<td align=\"center\">" + break1 + "TYPE</font></td>");
		System.out.println("<td align=\"center\">" + break1 + "STYLE</font></td>");
		System.out.println("<td align=\"center\">" + break1 + "PRICE</font></td>");
		System.out.println("<td align=\"center\">" + break1 + "SIZE</font></td>");
		System.out.println("</tr>");
      
		// One row per Shoe, in the order the lines appear in the cart file; an empty cart prints
		// only the heading row.
		for (int i = 0; i < shoes.size(); i++) {
			Shoe tmp = (Shoe)shoes.elementAt(i);
			System.out.println("<tr>");
			System.out.println("<td align=\"center\">" + tmp.getQty() + "</td>");
			// The four text fields are escaped before output; quantity, price and size are numbers
			// joined by string concatenation, so a size of 9 shows as "9.0".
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
		System.out.println("<td colspan=\"6\">");
		System.out.println("<i><img src=\"line30.gif\"  width=\"100%\"></i>");
		System.out.println("</td>");
		System.out.println("</tr>");
		System.out.println("</table>");
		// The form name is what validate uses to reach the fields; the action is a relative URL,
		// so upd_db.pl is resolved against the address of this page.
		System.out.println("<form name=\"custInfo\" method=post action=\"upd_db.pl\">");
		System.out.println("<table align=\"center\">");
		System.out.println("<tr>");
		System.out.println("<td>First Name:</td>");
		System.out.println("<td colspan=\"5\"><input type=\"text\" name=\"first_name\" size=\"20\" maxlength=\"20\"></td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td>Last Name:</td>");
		System.out.println("<td colspan=\"5\"><input type=\"text\" name=\"last_name\" size=\"20\" maxlength=\"25\"></td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td>Street Address:</td>");
		System.out.println("<td colspan=\"5\"><input type=\"text\" name=\"addr\" size=\"50\" maxlength=\"30\"></td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td>City:</td>");
		System.out.println("<td><input type=\"text\" name=\"city\" size=\"20\" maxlength=\"20\"></td>");
		System.out.println("<td>State:</td>");
		System.out.println("<td><input type=\"text\" name=\"state\" size=\"2\" maxlength=\"2\"></td>");
		System.out.println("<td>Zip:</td>");
		System.out.println("<td align=\"right\"><input type=\"text\" name=\"zip\" size=\"5\" maxlength=\"5\"></td>");
		System.out.println("</tr>");
		System.out.println("<tr><td colspan=\"6\"><p></td></tr>");
		System.out.println("<tr>");
		System.out.println("<td>Card Type:</td>");
		System.out.println("<td colspan=\"5\">");
		System.out.println("<select size=\"1\" name=\"card_type\">");
		// If the customer picks nothing, the option text "--Select--" is what gets submitted as
		// card_type.
		System.out.println("<option selected>--Select--</option>");
		System.out.println("<option>Mastercard</option>");
		System.out.println("<option>Visa</option>");
		System.out.println("<option>American Express</option>");
		System.out.println("<option>Discover</option>");
		System.out.println("</select>");
		System.out.println("</td>");
		System.out.println("</tr>");
		System.out.println("<tr>");
		System.out.println("<td>Card Number:</td>");
		System.out.println("<td colspan=\"5\"><input type=\"text\" name=\"card_number\" size=\"16\" maxlength=\"16\"></td>");
		System.out.println("</tr>");
		System.out.println("</table>");
		System.out.println("<table align=\"center\" width=\"100%\" cellpadding=\"6\">");
		System.out.println("<tr align=\"center\">");
		System.out.println("<td colspan=\"6\">");
		System.out.println("<i><img src=\"line30.gif\"  width=\"100%\"></i>");
		System.out.println("</td>");
		System.out.println("</tr>");
		// The onClick handler returns validate's result, and a false result cancels the submit, so
		// the form only posts once all six fields hold text.
		System.out.println("<tr><td align=\"center\"><input type=\"submit\" value=\"Purchase\"");
		System.out.println("onClick=\"return validate();\">");
		System.out.println("<input type=\"reset\" value=\"Clear Form\"></td></tr>");
		System.out.println("<tr><td align=\"center\"><a href=\"http://localhost/eShoeScript.pl\">Return to Main Page</a></td></tr></table>");
		System.out.println("</form>");
		System.out.println("</body>");
		System.out.println("</html>");
	}

	/**
	 * encodes text for output inside HTML content
	 */
	private static String escapeHtml(String s) {
		// The buffer starts at the input length and grows as entities lengthen the text; a null
		// argument throws NullPointerException on s.length().
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Each of the five markup characters becomes an entity and every other char is copied
			// unchanged, so "A&B <x>" turns into "A&amp;B &lt;x&gt;".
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

	/**
	 * Takes no arguments; "cart" is resolved against the working directory, and an IOException
	 * while reading it propagates before any header has been printed.
	 */
	public static void main (String[] args) throws IOException {
		// Must run before buildPage, which reads this field.
		shoes = Shoe.readShoesFromFile("cart");
		buildPage();
	}
}
