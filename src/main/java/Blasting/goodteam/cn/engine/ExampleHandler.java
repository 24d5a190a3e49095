/*
 * SAX handler that collects frame records from an XML frame list. Once a framelist element has
 * opened, every frame element appends its name and its w, h, x and y integers to five static lists
 * that share one index per frame. The lists are static and never cleared here, so repeated parses
 * or extra handlers append to the same data. startDocument only replaces the ParsedExampleDataSet.
 */
package Blasting.goodteam.cn.engine;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ExampleHandler extends DefaultHandler{
    
    // =========================================== 
    // Fields 
    // =========================================== 
		public static ArrayList<String> NameList=new ArrayList<String>();
		public static ArrayList<Integer> ParList1=new ArrayList<Integer>();
		public static ArrayList<Integer> ParList2=new ArrayList<Integer>();
		public static ArrayList<Integer> ParList3=new ArrayList<Integer>();
		public static ArrayList<Integer> ParList4=new ArrayList<Integer>();
		boolean bBegin=false;

	private ParsedExampleDataSet myParsedExampleDataSet= 
	                             new ParsedExampleDataSet(); 
	                               
	// =========================================== 
	// Getter & Setter 
	// =========================================== 
	public ParsedExampleDataSet getParsedData() { 
	return this.myParsedExampleDataSet; 
	} 
	
	// =========================================== 
	// Methods 
	// =========================================== 
	@Override 
	public void startDocument() throws SAXException { 
	  this.myParsedExampleDataSet = new ParsedExampleDataSet(); 
	} 
	
	@Override 
	public void endDocument() throws SAXException { 
	 // Nothing to do 
	} 
	
	/** Gets be called on opening tags like: 
	* <tag> 
	* Can provide attribute(s), when xml was like: 
	* <tag attribute="attributeValue">*/
    public String sName;
	@Override 
	public void startElement(String namespaceURI, String localName, 
	          String qName, Attributes atts) throws SAXException { 
		       
				 
		       // bBegin stays true for the rest of this handler's life, so frame elements before
		       // the first framelist are skipped and none after it are.
		       if(!bBegin&&localName.equals("framelist")) 
		         bBegin=true; 
		       
		         if(bBegin&&localName.equals("frame")){ 
		       // Extract an Attribute 
		    	    sName= atts.getValue("name"); 
		    	    NameList.add(sName);
		    	    // A missing or non-numeric attribute makes Integer.parseInt throw
		    	    // NumberFormatException after the name is already added, leaving NameList
		    	    // longer than the Par lists.
		    	    ParList1.add(Integer.parseInt(atts.getValue("w")));
		    	    ParList2.add(Integer.parseInt(atts.getValue("h")));
		    	    ParList3.add(Integer.parseInt(atts.getValue("x")));
		    	    ParList4.add(Integer.parseInt(atts.getValue("y")));
		         } 
	                 
	} 
}
