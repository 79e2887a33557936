package rs.trade;

import javax.inject.Inject;

import rs.gui.ColorScheme;
import rs.ui.PluginPanel;
import rs.ui.components.tabs.Tab;
import rs.ui.components.tabs.TabGroup;
import rx.awt.BorderLayout;
import rx.awt.Dimension;
import rx.swing.JPanel;
import rx.swing.border.EmptyBorder;

/**
 * Panel where listings are created and viewed.
 */
public class ListingsPanel extends PluginPanel
{
	private final JPanel content = new JPanel();
	private final TabGroup tabBar = new TabGroup(content);
	
	//Child pages of this panel.
	private final SearchView searchView;
	private final ListingsView listingsView;
	private final Tab searchTab;
	
	@Inject
	ListingsPanel(SearchView searchView, ListingsView listingsView)
	{
		super(false);
		this.searchView = searchView;
		this.listingsView = listingsView;
		
		setLayout(new BorderLayout());
		setBackground(ColorScheme.PANEL_BACKGROUND_COLOR);
		// Zero-size preferred dimension; actual width comes from the getPreferredSize override
		// below.
		setPreferredSize(new Dimension());
		
		Tab yourListingsTab = new Tab("Your Listings", tabBar, listingsView);
		this.searchTab = new Tab("Search", tabBar, searchView);
		
		tabBar.setBorder(new EmptyBorder(5, 0, 0, 0));
		tabBar.addTab(yourListingsTab);
		tabBar.addTab(searchTab);
		// Your Listings is the page shown first when the panel is built.
		tabBar.select(yourListingsTab);
		
		add(tabBar, "North");
		add(content, "Center");
	}

	/**
	 * Opens the search page.
	 * 
	 * If the search page is currently showing, takes no action.
	 */
	void openSearchPage()
	{
		// Skips reselecting when already visible, avoiding a needless tab swap and relayout.
		if (searchView.isShowing())
		{
			return;
		}
		
		//Swap the displayed page to the search page.
		tabBar.select(searchTab);
		
		//Updates the UI
		revalidate();
	}
	
	public SearchView getSearchView()
	{
		return searchView;
	}

	public ListingsView getListingsView()
	{
		return listingsView;
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		// Width fixed at 350 while height follows the parent's layout.
		return new Dimension(350, super.getPreferredSize().height);
	}
}
