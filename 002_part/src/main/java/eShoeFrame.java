import java.io.IOException;
import java.util.Vector;

/**
 * Description: this program is called upon arguments: type, style, and brand
 *              It searches the database for shoes that match the search criteria
 *              given by the three arguments, then generates a page for displaying
 *              the search results found in the database.
 */

public class eShoeFrame {
    
    private static Vector types;   //for storing types stored in database
    private static Vector styles;  //for storing styles stored in database
    private static Vector brands;  //for storing brands stored in database
    private static Vector names;   //for storing names that match the search
    private static Vector prices;  //for storing prices that match the search
    private static String type;    //user's selected type to search for
    private static String style;   //user's selected style to search for
    private static String brand;   //user's selected brand to search for
    private static String qty;
    private static final char space = ' ';
    private static final char underscore = '_';
    
    public eShoeFrame() {}
    
    public static void buildPage(){
        
        String f1 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"1\">";
        String f2 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"2\">";
        String f3 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"3\">";
        String f4 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"4\">";
        String f5 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"5\">";
        String font = "style=\"font-family: Bauhaus 93\"";
        
        //set up the content type of the page to be sent
        System.out.println("Content-type: text/html\n\n");
        //build the page
        System.out.println("<html>");
        System.out.println("<head>");
        System.out.println("<title>E-Shoe Store</title>");
        //script block for validating form input
        System.out.println("<script language=\"JavaScript\">");
        System.out.println("<!-- hide from older browsers");
        System.out.println("function validateSearch(type,style,brand){");
        System.out.println("    if(type == \"\" || style == \"\" || brand == \"\") { ");
        System.out.println("        alert(\"You must select all of type, style, and brand\"); ");
        System.out.println("        return false; ");
        System.out.println("    } ");
        System.out.println("    return true; ");
        System.out.println("}");
        System.out.println("function validateSelection() {");
        System.out.println("    if( document.selectShoe.size.value == \"\") { ");
        System.out.println("        alert(\"You must select a shoe size for your selected shoe\"); ");
        System.out.println("        return false; ");
        System.out.println("    } ");
        System.out.println("    return true; ");
        System.out.println("}");
        System.out.println("-->");
        System.out.println("</script>");
        //end script block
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
        System.out.println("<td width=\"30%\">");
        System.out.println("<p align=\"center\">"+f5+
                "<u>Find My Shoes!</u></font></p>");
        System.out.println("</td>");
        System.out.println("<td>");
        System.out.println("<p align=\"center\">"+f5+
                "<u>Available Shoes</u></font></p>");
        System.out.println("</td>");
        System.out.println("</tr>");
        System.out.println("<tr>");
        System.out.println("<td>");
        System.out.println("<form id=\"form\" method=\"POST\"" +
                           " action=\"http://shop.example/eShoeScript.pl\">");
        //start of the table pertaining to drop lists for shoe selection
        System.out.println("<p align=\"center\">"+f3+"Type</font>");
        System.out.println("<select size=\"1\" name=\"ShoeType\" "+font+">");
        System.out.println("<option selected value=\"\">--Select--</option>");
        for (int i = 0; i < types.size(); i++){
            String strType = (String) types.elementAt(i);
            System.out.println("    <option value=\""+strType+"\">"+
                            ""+strType+"</option>");
        }//for(int i = 0; i < types.size(); i++)
        System.out.println("  </select></p>"); 
        System.out.println("<p align=\"center\">"+f3+"Style</font>");
        System.out.println("<select size=\"1\" name=\"ShoeStyle\" "+font+">");
        System.out.println("<option selected value=\"\">--Select--</option>");
        for (int i = 0; i < styles.size(); i++){
            String strStyle = (String) styles.elementAt(i);
            System.out.println("    <option value=\""+strStyle+"\">"+
                            ""+strStyle+"</option>");
        }//for(int i = 0; i < styles.size(); i++)
        System.out.println("</select></p>");
        System.out.println("<p align=\"center\">"+f3+"Brand</font>");
        System.out.println("  <select size=\"1\" name=\"ShoeBrand\" "+font+">");
        System.out.println("    <option selected value=\"\">--Select--</option>");
        for (int i = 0; i < brands.size(); i++){
            String strBrands = (String) brands.elementAt(i);
            System.out.println("    <option value=\""+strBrands+"\">"+
                                   ""+strBrands+"</option>");
        }//for(int i = 0; i < brands.size(); i++)
        System.out.println("</select></p>");
        //end of the code segment within the table
        System.out.println("<p align=\"center\">");
        System.out.println("<input type=\"submit\" value=\"Search\" name=\"Search\" "+
                            font+" "+
                        "onClick=\"return validateSearch(ShoeType.value,ShoeStyle.value,ShoeBrand.value)\">");
        System.out.println("  <input type=\"reset\" name=\"Reset\" "+font+">");
        System.out.println("</p>");
        System.out.println("</form>");
        System.out.println("</td>");
        System.out.println("<td align=\"center\">");
        if (names.size() == 0) System.out.println("  [ NO MATCHES ]");
        else{
            System.out.println(f3+"Matches for: </font>");
            System.out.println("<table align=\"center\">");
            System.out.println("<tr><td>Type:</td><td>"+type+"</td></tr>");
            System.out.println("<tr><td>Style:</td><td>"+style+"</td></tr>");
            System.out.println("<tr><td>Brand:</td><td>"+brand+"</td></tr>");
            System.out.println("</table>");
        }//if(names.size() == 0)
        System.out.println("</td>");
        System.out.println("</tr>");
        System.out.println("<tr><td></td><td>");
        if (names.size() != 0){
            System.out.println("<form name=\"selectShoe\" method=\"POST\" "+
                        "action=\"http://shop.example/cart.pl\">");
            System.out.println("<p align=\"left\">");
            System.out.println("<table align=\"center\" border=\"1\" "+
                        "cellpadding=\"6\">");
            //display table header for names and prices
            System.out.println("<tr>");
            System.out.println("<td>Select One</td>");
            System.out.println("<td width=\"100\" align=\"center\">NAME</td>");
            System.out.println("<td width=\"100\" align=\"center\">PRICE</td>");
            System.out.println("</tr>");
            //display the name and the price of all the matched shoes
            for (int i = 0; i < names.size(); i++){
                String item_name = (String) names.elementAt(i);
                String item_price = (String) prices.elementAt(i);
                style = style.replace(space,underscore);
                brand = brand.replace(space,underscore);
                String match = item_name+"#"+brand+"#"+type+"#"+style+"#"+item_price;
                System.out.println("<tr>");
                System.out.println("<td align=\"right\">"+
                    "<input type=\"radio\""+"name=\"match\" "+"value=\""+
                    match+"\"");
                if(i == 0) System.out.println("CHECKED></td>");
                else System.out.println("></td>");
                System.out.println("<td align=\"right\">"+item_name+"</td>");
                System.out.println("<td align=\"right\">$ "+item_price+"</td>");
                System.out.println("</tr>");
            }//for(int i = 0; i < names.size(); i++)
            System.out.println("</table>");
            System.out.println("<table align=\"center\" cellpadding=\"6\">");
            System.out.println("<tr>");
            System.out.println("<td></td>");
            System.out.println("<td align=\"center\"> ");
            System.out.println(f3+"Size </font>");
            System.out.println("<select size=\"1\" name=\"size\" "+font+">");
            System.out.println("<option selected value=\"\">--Select--</option>");
            for (double j = 3; j < 23; j+=0.5)
                System.out.println("    <option value=\""+j+"\">"+
                            ""+j+"</option>");
            System.out.println("</select>");
            System.out.println("</td>");
            System.out.println("<td align=\"right\">");
            System.out.println(f3+"QTY </font>");
            System.out.println("<input type =\"text\" size = \"3\" "+
                    "maxlength=\"3\" name = \"qty\" value=\"1\"></td>");
            System.out.println("</tr>");
            System.out.println("</table>");
            System.out.println("</p>");
            System.out.println("<p align=\"center\">");
            System.out.println("<input type=\"submit\" value=\"Add Selection to Cart\""+
                        " name=\"B1\" "+
                        font+" "+
                        "onClick = \"return validateSelection();\">");
            System.out.println("<input type=\"reset\" value=\"Clear Selection\" name=\"B2\" "+font+">");
            System.out.println("</p>");
            System.out.println("</form>");
        }//if(names.size() != 0)
        System.out.println("<p align=\"center\">");
        System.out.println("<form method=\"POST\" action=\"http://shop.example/cart.pl\">");
        System.out.println("<input type=\"submit\" value=\"View Cart\" name=\"B1\" "+font+">");
        System.out.println("</form>");
        System.out.println("<form method=\"POST\" action=\"http://shop.example/eShoeScript.pl\">");
        System.out.println("<input type=\"submit\" value=\"Clear All\" name=\"B2\" "+font+">");
        System.out.println("</form>");
        System.out.println("</p>");
        System.out.println("</td>");
        System.out.println("</tr>");
        System.out.println("</table>");
        System.out.println("</body>");
        System.out.println("</html>");
    }//public static void buildPage()
    
    /**
     * This method is responsible for retrieving table records for all types,
     * styles, and brands from the database and storing them in Vector lists.
     * The method is also responsible for retrieving the lists of name and prices
     * for tuples that match a combination of user input for type, style, and
     * brand. The retrieved lists are also stored in Vector lists. 
     * 
     */
    public static void getDataFromDB(){
        String typeQuery = new String("SELECT type FROM inv GROUP BY type;");
        String styleQuery = new String("SELECT style FROM inv GROUP BY style;");
        String brandQuery = new String("SELECT brand FROM inv GROUP BY brand;");
        String itemQuery = new String("SELECT * FROM inv WHERE type = \""+
                            escapeSQL(type)+"\" AND style = \""+escapeSQL(style)+
                        "\" AND brand = \""+escapeSQL(brand)+"\";");
        types = DBConnect.execSQLquery(typeQuery,"type");
        styles = DBConnect.execSQLquery(styleQuery,"style");
        brands = DBConnect.execSQLquery(brandQuery,"brand");
        names = DBConnect.execSQLquery(itemQuery,"name");
        prices = DBConnect.execSQLquery(itemQuery,"price");
    }//public static void getDataFromDB()
    
    //method used to quote a value for use inside a double-quoted SQL string
    private static String escapeSQL(String value){
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < value.length(); i++){
            char c = value.charAt(i);
            if (c == '\\') sb.append("\\\\");
            else if (c == '"') sb.append("\"\"");
            else sb.append(c);
        }
        return sb.toString();
    }
    
    public static void main(String args[]) throws IOException{
        //no search criteria given: search with empty type, style and brand
        if (args.length < 3){
            type = "";
            style = "";
            brand = "";
        }
        else{
            type = args[0];
            style = args[1].replace(underscore,space);
            brand = args[2].replace(underscore,space);
        }
        getDataFromDB();
        buildPage();
    }//public static void main(String args[])
}//public class eShoeFrame
