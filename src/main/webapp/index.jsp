Start page
